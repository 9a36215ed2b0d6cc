package app.common.base.jsbridge;

import java.io.Serializable;

/**
 * The Meituan item a page asks to open.
 */
public class MtJumpitem implements Serializable {
}
