package app.review;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.testing.FakeReviewManager;

import app.result.ResultCode;

/**
 * Review manager that never shows a review. Requests succeed at once, and a launch succeeds only
 * with the info from the latest request.
 */
public class ReviewManagerImpl implements ReviewManager {

    private final Context context;
    private ReviewInfo reviewInfo;

    /**
     * Default constructor
     * @param context an application context
     */
    public ReviewManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Request the review info to display the popup
     * @return a task that holds the review info
     */
    @NonNull
    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        // We don't have this implemented
        // Kept so launchReviewFlow can compare by identity. The library's FakeReviewManager is the
        // public way to get a ReviewInfo that shows nothing.
        return Tasks.forResult(reviewInfo = new FakeReviewManager(context).requestReviewFlow().getResult());
    }

    /**
     * Launch the review activity based on a review info
     * @param activity an activity
     * @param info an ReviewInfo, usually only works if you request the task
     * @return an operations that does not return anything
     */
    @NonNull
    @Override
    public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo info) {
        // We don't have this implemented
        if (info != reviewInfo) {
            // This is a reference check, so a launch before any request, or with an older info,
            // fails with RESULT_ERROR (-2).
            return Tasks.forException(new ReviewException(ResultCode.RESULT_ERROR));
        }
        // Completes at once with no UI shown.
        return Tasks.forResult(null);
    }
}
