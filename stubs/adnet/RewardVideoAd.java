package adnet;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the ad network's reward-video SDK, which can't be had: no ad is fetched or played, nor is the reward
 * checked with the user id and custom JSON; a plain panel naming the ad code closes when tapped. */
public class RewardVideoAd {
    private final Activity activity;
    private final String codeId;

    public RewardVideoAd(Activity activity, String codeId, String userId, String customJson) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void show(Runnable onClose) {
        TextView panel = new TextView(activity);
        panel.setText("激励视频 " + codeId + "\n\n点击关闭");
        panel.setGravity(Gravity.CENTER);
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(Color.DKGRAY);
        panel.setOnClickListener(v -> onClose.run());
        activity.setContentView(panel);
    }
}
