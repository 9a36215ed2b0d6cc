/*
 * Presenter that loads a list of OrderRedEnlopRecordEntity records for an id and shows them in the
 * attached view. Success passes the list to showResult. A failed response shows a toast and
 * finishes the activity, while a thrown error finishes it without a toast. The lifecycle hooks
 * required by the contract do nothing here.
 */
package app.mine.reward;

import androidx.lifecycle.LifecycleOwner;

import com.app.mine.MineApp;
import com.app.mine.contract.RedEnvlopeContract;
import com.app.mine.entity.OrderReceiverRecordParm;
import com.app.mine.entity.OrderRedEnlopRecordEntity;
import com.frame.core.http.bean.BaseResponse;

import app.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

public class OrderResultPresenterImpl  extends BasePresenter implements RedEnvlopeContract.OrderResultPresenter  {


    private RedEnvlopeContract.OrderResultView view;


    @Override
    public void detachView() {
        // Only the base presenter's detach runs; the view field keeps its reference, and the
        // callbacks still check it for null.
        super.detachView();
    }




    @Override
    public void getRecordList(String openId) {
        OrderReceiverRecordParm parm = new OrderReceiverRecordParm();
        parm.id = openId ;
        // attachView must come first, since this call is not null-checked.
        view.showLoading();

        startTask(MineApp.getInstance().getService().getOrderRedPackRecord(parm),
                new Consumer<BaseResponse<List<OrderRedEnlopRecordEntity>>>() {
            @Override
            public void accept(BaseResponse<List<OrderRedEnlopRecordEntity>> listBaseResponse) throws Exception {
                if(view != null) {
                    view.hideLoading();
                }
                if(listBaseResponse.isOk()){
                    if(view != null) {
                        view.showResult(listBaseResponse.getData());
                    }
                }else{
                    if(view != null) {
                        view.showToast(listBaseResponse.getMessage());
                        view.finishActivity();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(view != null) {
                    view.hideLoading();
                    view.finishActivity();
                }
            }
        });
    }

    @Override
    public void attachView(RedEnvlopeContract.OrderResultView orderResultView) {
        this.view = orderResultView;
    }

    @Override
    public void doOnActivityCreate() {

    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {

    }

    @Override
    public void registerRxBusEvent() {

    }

}
