/*
 * Reads and writes the user's message settings for a MsgSettingView. getData loads the settings
 * and passes them to onDataSuccess, or toasts the message on a non-ok response or error.
 * updateSetting sends the edited entity and then calls getData on both the success and the error
 * path, so the view is refilled from the server.
 */
package com.app.mine.presenter

import app.base.BasePresenter
import com.app.mine.MineApp
import com.app.mine.contract.MessageContract
import com.app.mine.entity.UserMsgSettingEntity
import com.frame.core.entity.RequestParams
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MsgSettingPresenterImpl : BasePresenter(), MessageContract.MsgSettingPresenter{

    /**
     * Public and never cleared here, since this class has no detachView.
     */
    var mView : MessageContract.MsgSettingView? = null

    override fun attachView(view: MessageContract.MsgSettingView?){
        mView = view
    }

    override fun getData(){
        startTask(MineApp.instance.service.getUserMsgSetting(RequestParams()),
                Consumer<BaseResponse<UserMsgSettingEntity>>{
                    if(it.isOk){
                        mView?.onDataSuccess(it.data)
                    }else{
                        mView?.showToast(it.message)
                    }
                },
                Consumer<Throwable>{
                    mView?.showToast(it.message)
                })
    }

    /**
     * The update response, including isOk, is ignored; only the reload that follows reflects the
     * result. On error the toast is shown after the reload has been started.
     */
    override fun updateSetting(data: UserMsgSettingEntity){
        mView?.showLoading()
        startTask(MineApp.instance.service.updateUserMsgSetting(data),
                Consumer<BaseResponse<UserMsgSettingEntity>>{
                    mView?.hideLoading()
                    getData()
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                    getData()
                    mView?.showToast(it.message)
                })
    }
}
