/*
 * On subscribe, asks the helper for the invite code using the mapper's activity. It passes a
 * KeywordResultConsumer that sends the result to this subscription's emitter.
 */
package app.goods.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public class KeywordLinkSubscriber implements ObservableOnSubscribe<Boolean> {
    public final KeywordLinkMapper mapper;

    public KeywordLinkSubscriber(KeywordLinkMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void subscribe(@NotNull ObservableEmitter<Boolean> emitter) throws Exception {
        mapper.helper.requireInviteCode(mapper.activity, new KeywordResultConsumer(this, emitter));
    }
}
