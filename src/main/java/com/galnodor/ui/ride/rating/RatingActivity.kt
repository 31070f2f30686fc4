/*
 * Loads the ride named in the intent, shows its total and the achievements its stars allow, and
 * saves the passenger's rating before opening the main screen. Work runs in one main-thread
 * coroutine scope that ends with the activity. A send builds a rating object, links it to the
 * ride, may add the driver to the client's lists, then asks for the in-app review. The fields
 * ride, allAchievements and achievements carry state from the load to the send. The adapter and
 * sendRating both read achievements, so the star filter decides what can be sent.
 */
package com.galnodor.ui.ride.rating

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AchievementItemBinding
import app.binding.ActivityRatingBinding
import app.review.ReviewManagerImpl
import com.galnodor.MobAppsApplication
import com.galnodor.core.ClientManager
import com.galnodor.models.Achievement
import com.galnodor.models.Ride
import com.galnodor.ui.main.MainActivity
import com.mobapps.client.brcar.R
import com.parse.ParseObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The passenger rates the ride that just ended (extra "idCorrida"): stars and an opinion, saved as
 * the ride's rating ("avaliacao"), the in-app review asked for, then back to the main screen.
 */
class RatingActivity : AppCompatActivity() {

    /**
     * The intent extra holding the ride id, and the Parse class the rating is saved as.
     */
    companion object {
        const val EXTRA_RIDE_ID = "idCorrida"
        const val RATING_CLASS = "Avaliacao"
    }

    private lateinit var binding: ActivityRatingBinding
    /**
     * SupervisorJob keeps one failed child from cancelling the rest, and the Main dispatcher lets
     * each coroutine touch views directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Stays null until the load succeeds, and also when it fails. sendRating then saves nothing
     * and just opens the main screen.
     */
    private var ride: Ride? = null
    /**
     * Every active achievement fetched for the service; showAchievementsFor filters it again on
     * each star change.
     */
    private var allAchievements: List<Achievement> = emptyList()
    /**
     * The subset offered for the current stars. The adapter shows it, and sendRating reads the
     * selected ones from it.
     */
    private var achievements: List<Achievement> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.tool.toolbar)

        // This is set before the extra check. Without a ride id the button still works: ride stays
        // null, so a tap only opens the main screen.
        binding.btEnviar.setOnClickListener { sendRating() }
        // With no id the screen stays without a loading indicator, total or list.
        val rideId = intent.getStringExtra(EXTRA_RIDE_ID) ?: return
        binding.containerLoadingRating.visibility = View.VISIBLE
        scope.launch {
            // A failed load is logged and leaves ride null instead of ending the coroutine.
            ride = try {
                Ride.getRideById(rideId)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            binding.containerLoadingRating.visibility = View.GONE
            // Two decimals in the device locale, e.g. 12.5 shows as "12.50", or "12,50" where a
            // comma is the decimal mark.
            ride?.total?.let {
                binding.priceAvaliar.text = String.format(Locale.getDefault(), "%.2f", it.toDouble())
            }
            // The achievements of the ride's service, each tapped to select it for the rating.
            allAchievements = try {
                // The service comes from the app preferences, not from the loaded ride. A failure
                // gives an empty list, so no buttons show.
                Achievement.getAllActiveAchievements((application as MobAppsApplication).preferences.currentRideService)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
            binding.achievementsList.layoutManager = LinearLayoutManager(this@RatingActivity)
            // The adapter reads the achievements field at bind time, so showAchievementsFor only
            // swaps the list and notifies.
            binding.achievementsList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = achievements.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(AchievementItemBinding.inflate(layoutInflater, parent, false).root) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // Rebinding the recycled item view reaches its button without a custom holder.
                    val item = AchievementItemBinding.bind(holder.itemView)
                    val achievement = achievements[position]
                    item.buttonAchievement.text = achievement.getLabel()
                    item.buttonAchievement.isSelected = achievement.isSelected()
                    // Selection lives on the Achievement object, so a tap survives rebinding and a
                    // filter change; view and model flip together.
                    item.buttonAchievement.setOnClickListener {
                        achievement.setSelected(!achievement.isSelected())
                        it.isSelected = achievement.isSelected()
                    }
                }
            }
            // The list is filtered first for the bar's initial value, then again on every change.
            showAchievementsFor(binding.ratingCorrida.rating)
            binding.ratingCorrida.setOnRatingBarChangeListener { _, stars, _ -> showAchievementsFor(stars) }
        }
    }

    /**
     * Only the achievements whose rule the stars meet are offered (Achievement.matchesRule); the
     * others are unselected.
     */
    private fun showAchievementsFor(stars: Float) {
        // Partition keeps the fetched order, e.g. at 4 stars every achievement whose
        // matchesRule(4.0) is true is offered.
        val (offered, hidden) = allAchievements.partition { it.matchesRule(stars.toDouble()) }
        // Clearing hidden selections stops a choice made at other stars from being sent.
        hidden.forEach { it.setSelected(false) }
        achievements = offered
        binding.achievementsList.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Back always leaves for the main screen, so the rating can be skipped.
     */
    override fun onBackPressed() {
        openMain()
    }

    private fun sendRating() {
        // A local copy lets the null check hold inside the coroutine.
        val currentRide = ride
        if (currentRide == null) {
            openMain()
            return
        }
        // This blocks double sends while saving; only the failure path turns it back on.
        binding.btEnviar.isEnabled = false
        binding.containerLoadingRating.visibility = View.VISIBLE
        // The driver goes on the client's favourite or blocked drivers list (DriverListPresenter's keys).
        val lists = listOfNotNull("favoriteDrivers".takeIf { binding.checkBoxFavoriteList.isChecked },
            "blackList".takeIf { binding.checkBoxBlackList.isChecked })
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Order matters: the rating is saved before the ride points at it, then the
                    // client is updated last.
                    val rating = ParseObject(RATING_CLASS)
                    rating.put("nota", binding.ratingCorrida.rating.toDouble())
                    rating.put("comentario", binding.opiniao.text.toString())
                    rating.put("corrida", currentRide)
                    currentRide.driver?.let { rating.put("taxista", it) }
                    // Only the selected achievements among those offered at the current stars go
                    // into the rating.
                    rating.put("achievements", achievements.filter { it.isSelected() })
                    rating.save()
                    currentRide.rating = rating
                    currentRide.save()
                    val client = ClientManager.currentClient()
                    val driverId = currentRide.driver?.objectId
                    // The lists are updated only for a signed-in client with a known driver and at
                    // least one box checked. addUnique keeps the driver id from repeating in a
                    // list.
                    if (client != null && driverId != null && lists.isNotEmpty()) {
                        lists.forEach { client.addUnique(it, driverId) }
                        client.save()
                    }
                }
                // The review is asked for only after every save above succeeded.
                requestReview()
            } catch (e: Exception) {
                e.printStackTrace()
                binding.btEnviar.isEnabled = true
                binding.containerLoadingRating.visibility = View.GONE
                Toast.makeText(this@RatingActivity, R.string.traffic_race_connection_problem, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * After a saved rating the in-app review is asked for; the main screen opens whatever its
     * outcome.
     */
    private fun requestReview() {
        val reviewManager = ReviewManagerImpl(applicationContext)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(this, request.result).addOnCompleteListener { openMain() }
            } else {
                openMain()
            }
        }
    }

    private fun openMain() {
        val intent = Intent(this, MainActivity::class.java)
        // An existing MainActivity is brought forward with the activities above it cleared, and
        // finish drops this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }
}
