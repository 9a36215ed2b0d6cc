/*
 * Loads and updates notices for a MessageContract view: the latest notice, a paged list by type,
 * clearing messages, and marking all or one notice read. Each method builds a
 * NoticeEntity.param(), passes the matching service observable to startTask with a success
 * Consumer and an error Consumer, and both reach the view only through the nullable mView. Results
 * reach a view only after attachView, and any callback that arrives after detachView does nothing.
 * Only saveAllNoticeRead calls showLoading; the other methods only call hideLoading.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.MessageContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.NoticeEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class MessagePresenter : BaseAppPresenter(),MessageContract.Presenter{

    /**
     * Set by attachView and cleared by detachView. Every callback reads it with ?., so a response
     * that lands after detach is dropped.
     */
    private var mView : MessageContract.View?= null;

    override fun attachView(view: MessageContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * A non-ok response only hides loading. A thrown error calls doNewNotice(null), so the view
     * must accept a null notice.
     */
    override fun getNewNotice() {
        var param = NoticeEntity.param()
        startTask(MineApp.instance.service.selectEntityByPublishTime(param),
                Consumer<BaseResponse<NoticeEntity>>{
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doNewNotice(it.data)
                    }
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                    mView?.doNewNotice(null)
                })
    }

    /**
     * Numbers are sent as strings with a fixed page size; for example getNoticeList(2, 1) sends
     * noticeType "1", pageIndex "2", pageSize "10". Non-ok responses deliver nothing, and errors
     * toast the throwable's message.
     */
    override fun getNoticeList(pageIndex:Int,type: Int) {
        var param = NoticeEntity.param()
        param.noticeType = type.toString()
        param.pageIndex = pageIndex.toString()
        param.pageSize = "10"
        startTask(MineApp.instance.service.appSelectNoticeListPage(param),
                Consumer<BaseResponse<TotalEntity<NoticeEntity>>>{
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.doNoticeList(it.data.list)
                    }
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**
     * The server message is toasted whether or not isOk holds, but only an ok response calls
     * updateNoticeSucc.
     */
    override fun updateNoticeClean() {
        var param = NoticeEntity.param()
        startTask(MineApp.instance.service.updateMessageClean(param),
                Consumer<BaseResponse<NoticeEntity>>{
                    mView?.hideLoading()
                    if (it.isOk) {
                        mView?.showToast(it.message)
                        mView?.updateNoticeSucc()
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    /**
     * Shows loading itself, and a thrown error only hides it without telling the view.
     */
    override fun saveAllNoticeRead(type: String,needToast : Boolean) {
        mView?.showLoading(true)
        var param = NoticeEntity.param()
        param.noticeType = type
        startTask(MineApp.instance.service.saveBatchNoticeRead(param),
                Consumer<BaseResponse<NoticeEntity>>{
                    mView?.hideLoading()
                    // onReadSuccess is called only when isOk. The toast is optional.
                    if (it.isOk) {
                        mView?.onReadSuccess()
                    }
                    if(needToast){
                        mView?.showToast(it.message)
                    }
                },
                Consumer<Throwable>{
                    mView?.hideLoading()
                })
    }

    /**
     * Only the id and enabled "1" go to the server. position is handed back through
     * onReadItemSuccess so the view knows which row was read.
     */
    override fun saveNoticeRead(id: String,position : Int) {
        var param = NoticeEntity.param()
        param.noticeIds = id
        param.enabled = "1"
        startTask(MineApp.instance.service.saveNoticeRead(param),
                Consumer<BaseResponse<NoticeEntity>>{
                    mView?.hideLoading()
                    if(it.isOk){
                        mView?.onReadItemSuccess(position)
                    }
                },
                Consumer<Throwable>{
                    // A failure is printed and loading hidden, but the view gets no error
                    // callback.
                    it.printStackTrace()
                    mView?.hideLoading()
                })
    }


}
