/*
 * Runnable that swaps the current dialog for a prompt warning that buying this item cannot be
 * tracked for a rebate, with the choices to buy anyway or choose again. Choosing to buy emits true
 * on the DtkLinkConsumer's emitter and then opens the goods URL in Taobao. A failure to open
 * reaches the same emitter as an error. The dialog, activity and goods all come through the
 * DtkLinkConsumer's subscriber and its mapper.
 */
package app.goods.share;

import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.CommonMsgDialog;
import com.frame.core.utils.DisplayUtils;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.Nullable;

public class CashDialogTask implements Runnable {

    public final DtkLinkConsumer dtkLinkConsumer;

    public CashDialogTask(DtkLinkConsumer dtkLinkConsumer) {
        this.dtkLinkConsumer = dtkLinkConsumer;
    }

    @Override
    public void run() {
        // The dialog already on screen is dismissed first, so the prompt does not open on top of
        // it.
        dtkLinkConsumer.subscriber.mapper.dialog.dismiss();
        new CommonMsgDialog(dtkLinkConsumer.subscriber.mapper.activity, DisplayUtils.getScreenWidth(dtkLinkConsumer.subscriber.mapper.activity))
            .fillDatas(2,
                "购买当前商品无法跟单返利，是否往前购买？",
                "温馨提示",
                "前往购买",
                "重新选择",
                null)
            .setOnChargeResultListener(new ChargeResultListener(this))
            .show();
    }

    private static class ChargeResultListener implements CommonMsgDialog.OnChargeResultListener {

        public final CashDialogTask cashDialogTask;

        ChargeResultListener(CashDialogTask cashDialogTask) {
            this.cashDialogTask = cashDialogTask;
        }

        @Override
        public void onSelectCash(@Nullable String dialogType) {
            // True is emitted before Taobao opens, so downstream learns of the choice even if the
            // open fails and onError follows.
            cashDialogTask.dtkLinkConsumer.emitter.onNext(true);
            // The URL comes from the mapper's goods item, not from a coupon link as in
            // TaoBaoOpenTask.
            ToActivityUtils.INSTANCE.goToTaoBao(cashDialogTask.dtkLinkConsumer.subscriber.mapper.activity,
                cashDialogTask.dtkLinkConsumer.subscriber.mapper.goods.getGoodsUrl(),
                new NoopBooleanConsumer(this),
                new ChargeErrorConsumer(this));
        }

        /**
         * Success of the open needs no action, because the true emitted before it already tells
         * downstream.
         */
        private static class NoopBooleanConsumer implements Consumer<Boolean> {

            public final ChargeResultListener chargeResultListener;

            public NoopBooleanConsumer(ChargeResultListener chargeResultListener) {this.chargeResultListener = chargeResultListener;}

            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }


        /**
         * The failure arrives as a String message, so it is wrapped in a Throwable before the
         * emitter receives it.
         */
        private static class ChargeErrorConsumer implements Consumer<String> {

            public final ChargeResultListener chargeResultListener;

            public ChargeErrorConsumer(ChargeResultListener chargeResultListener) {this.chargeResultListener = chargeResultListener;}

            @Override
            public void accept(String throwable) throws Exception {
                chargeResultListener.cashDialogTask.dtkLinkConsumer.emitter.onError(new Throwable(throwable));
            }
        }
    }
}
