// Stand-in for the keep-alive library's notification tap listener (NotificationClickListener), not served by any registry.
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface NotificationClickListener {

    void onNotificationClick(Context context, Intent intent);
}
