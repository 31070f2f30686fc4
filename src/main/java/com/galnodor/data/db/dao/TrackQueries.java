package com.galnodor.data.db.dao;

import com.galnodor.data.db.models.Track;

import java.util.List;

/**
 * The queries on the `track` table. TrackDao is their implementation; the database hands it out.
 */
public interface TrackQueries {

    long insert(Track track);

    List<Track> getTracks(String idRace, String trackId);

    void clear();
}
