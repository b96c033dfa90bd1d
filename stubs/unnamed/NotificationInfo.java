// Stand-in for the keep-alive library's notification description (NotificationInfo), not served by any registry.
package unnamed;

public class NotificationInfo {

    final String title;
    final String content;
    final int iconRes;
    final NotificationClickListener listener;

    public NotificationInfo(String title, String content, int iconRes, NotificationClickListener listener) {
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
        this.listener = listener;
    }
}
