/*
 * Empty implementation of the memberless invite handler interface.
 */
package app.task.stub;

import app.task.contract.InviteContract;

public class InviteHandlerImpl implements InviteContract.InviteHandler {
}
