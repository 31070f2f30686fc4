/*
 * Checks two things on a fresh in-memory Room database for each test. The track log returns one
 * ride's points of one kind in insertion order and empties on clear. A fare-estimate service
 * survives the trip to its entity and back, keeping its prices, fee, flags and category.
 */
package com.galnodor.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.galnodor.data.db.dao.TrackQueries;
import com.galnodor.data.db.models.ServiceEntity;
import com.galnodor.data.db.models.ServiceEntityKt;
import com.galnodor.data.db.models.Track;
import com.galnodor.models.FlagPair;
import com.galnodor.models.RideFlags;
import com.galnodor.models.RideService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The ride track log (hand-kept TrackDao on Room's `track` table) and the cached services of the
 * latest fare estimate.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRoomDatabaseTest {

    private AppRoomDatabase db;

    @Before
    public void open() {
        // In memory, so nothing remains between tests; main-thread queries are allowed because the
        // DAOs are called directly on the test thread, which Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppRoomDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void trackLogKeepsEachRidesPointsInOrderUntilCleared() {
        TrackQueries tracks = db.trackDao();
        // The DAO getter hands back one shared instance, not a new one on each call.
        assertSame(tracks, db.trackDao());
        // The first argument is 0 for every row. The next three are read back below as lat, lon
        // and createdAt. The last two match getTracks' ride and kind arguments.
        tracks.insert(new Track(0, -23.50, -46.60, 1000L, "driverPosition", "ride1"));
        tracks.insert(new Track(0, -23.51, -46.61, 2000L, "driverPosition", "ride1"));
        tracks.insert(new Track(0, -23.52, -46.62, 3000L, "displayedPositions", "ride1"));
        tracks.insert(new Track(0, -22.90, -47.06, 4000L, "driverPosition", "ride2"));

        // Only ride1's driverPosition rows come back, in insertion order; ride1's
        // displayedPositions row and ride2's row are left out.
        List<Track> driver = tracks.getTracks("ride1", "driverPosition");
        assertEquals(2, driver.size());
        assertEquals(-23.50, driver.get(0).getLat(), 0.0);
        assertEquals(1000L, driver.get(0).getCreatedAt());
        assertEquals(-46.61, driver.get(1).getLon(), 0.0);
        assertEquals(1, tracks.getTracks("ride1", "displayedPositions").size());
        // A null ride matches no row.
        assertTrue(tracks.getTracks(null, "driverPosition").isEmpty());

        tracks.clear();
        // clear empties every ride, not only ride1.
        assertTrue(tracks.getTracks("ride2", "driverPosition").isEmpty());
    }

    @Test
    public void estimateServicesComeBackFromTheDeviceWithTheirPricesAndFlags() {
        RideService service = new RideService();
        service.setId("SrvCarro01");
        service.setName("Carro");
        service.setType("transporte");
        service.setVehicle("carro");
        service.setPrice(12.5);
        service.setFinalPrice(11.0);
        service.setFee("1.2");
        service.setMaxWeight(20.0);
        service.setShowMessage(true);
        service.setManual(false);
        service.setFlags(new RideFlags(new FlagPair(2, 1), new FlagPair(1, 0)));

        // toEntity feeds insertAll, and findById plus toModel turn the stored row back into a
        // RideService.
        db.serviceDao().clear();
        db.serviceDao().insertAll(Collections.singletonList(service.toEntity()));

        ServiceEntity stored = db.serviceDao().findById("SrvCarro01");
        RideService loaded = ServiceEntityKt.toModel(stored);
        assertEquals("Carro", loaded.getName());
        // The type set above comes back as the category.
        assertEquals("transporte", loaded.getCategory());
        assertEquals(11.0, loaded.getFinalPrice(), 0.0);
        assertEquals("1.2", loaded.getFee());
        assertEquals(20.0, loaded.getMaxWeight(), 0.0);
        assertTrue(loaded.isShowMessage());
        assertEquals(2, loaded.getFlags().getNext().getType());
        assertEquals(0, loaded.getFlags().getCurrent().getSchedule());
        // findByType matches on that same type; an unknown id gives null rather than throwing.
        assertEquals(1, db.serviceDao().findByType("transporte").size());
        assertNull(db.serviceDao().findById("none"));
    }
}
