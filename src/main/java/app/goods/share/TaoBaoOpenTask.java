/*
 * Runnable that emits true on the DtkLinkConsumer's emitter and then opens the given coupon click
 * URL in Taobao with the mapper's activity. A successful open is ignored. A failure message
 * becomes an error on the same emitter, after the true already sent.
 */
package app.goods.share;

import com.frame.common.utils.ToActivityUtils;

import io.reactivex.functions.Consumer;

public class TaoBaoOpenTask implements Runnable {

    public final DtkLinkConsumer dtkLinkConsumer;
    public final String couponClickUrl;

    public TaoBaoOpenTask(DtkLinkConsumer dtkLinkConsumer, String couponClickUrl) {
        this.dtkLinkConsumer = dtkLinkConsumer;
        this.couponClickUrl = couponClickUrl;
    }

    @Override
    public void run() {
        // Emitting before the open means downstream hears of success even when the open then
        // reports an error.
        dtkLinkConsumer.emitter.onNext(true);
        ToActivityUtils.INSTANCE.goToTaoBao(dtkLinkConsumer.subscriber.mapper.activity,
            couponClickUrl,
            new NoopBooleanConsumer(this),
            new TaoBaoErrorConsumer(this));
    }

    /**
     * Success of the open needs no handling; the true above already went out.
     */
    private static class NoopBooleanConsumer implements Consumer<Boolean> {
        public final TaoBaoOpenTask taoBaoOpenTask;

        public NoopBooleanConsumer(TaoBaoOpenTask taoBaoOpenTask) {this.taoBaoOpenTask = taoBaoOpenTask;}

        @Override
        public void accept(Boolean aBoolean) throws Exception {

        }
    }


    /**
     * The failure arrives as a String, not a Throwable, so it is wrapped before onError.
     */
    private static class TaoBaoErrorConsumer implements Consumer<String> {

        public final TaoBaoOpenTask taoBaoOpenTask;

        public TaoBaoErrorConsumer(TaoBaoOpenTask taoBaoOpenTask) {this.taoBaoOpenTask = taoBaoOpenTask;}

        @Override
        public void accept(String throwable) throws Exception {
            taoBaoOpenTask.dtkLinkConsumer.emitter.onError(new Throwable(throwable));
        }
    }
}
