package adnet;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the ad network's reward-video SDK, which can't be had: no ad is fetched, played or rewarded; a plain
 * panel naming the ad code fills the activity and closes when tapped. */
public class RewardVideoAd {

    public static void show(Activity activity, String codeId, Runnable onClose) {
        TextView panel = new TextView(activity);
        panel.setText("激励视频 " + codeId + "\n\n点击关闭");
        panel.setGravity(Gravity.CENTER);
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(Color.DKGRAY);
        panel.setOnClickListener(v -> onClose.run());
        activity.setContentView(panel);
    }
}
