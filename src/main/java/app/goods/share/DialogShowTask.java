/*
 * Runnable that, when run, shows the dialog held by the PlatformLinkSubscriber's mapper.
 */
package app.goods.share;

public class DialogShowTask implements Runnable {

    public final PlatformLinkSubscriber subscriber;

    public DialogShowTask(PlatformLinkSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.mapper.dialog.show();
    }
}
