/*
 * Empty implementation of the memberless reward handler interface.
 */
package app.task.stub;

import app.task.contract.RewardContract;

public class RewardHandlerImpl implements RewardContract.RewardHandler {
}
