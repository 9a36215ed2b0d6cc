package app.mvp;

/**
 * Presenter side of a contract whose view is T: the MvpContract.Presenter operations, and the login
 * check its screens call on it.
 */
public interface BasePresenter<T extends MvpContract.View2> extends MvpContract.Presenter<T> {
    boolean checkUserLogin(Object context, boolean toLogin);
}
