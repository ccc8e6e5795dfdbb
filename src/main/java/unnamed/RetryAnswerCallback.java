package unnamed;

import com.melrilin.punch.app.acts.idioms.GuessIdiomActivity;

/**
 * The video shown before an idiom answer has closed: the answer is handed in.
 */
public class RetryAnswerCallback extends AdEventLogger.AdShowListener {
    public final GuessIdiomActivity activity;
    public final String selected;
    public final String answer;

    public RetryAnswerCallback(GuessIdiomActivity activity, String selected, String answer) {
        this.activity = activity;
        this.selected = selected;
        this.answer = answer;
    }

    @Override
    public void onAdClose() {
        activity.submitAnswer(selected, answer);
    }
}
