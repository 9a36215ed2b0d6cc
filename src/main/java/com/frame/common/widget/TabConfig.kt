/*
 * Holds one tab's id, text, icon paths, text colours and unread count. These values are set
 * through the nested Builder, which createTabItem() returns. The Builder keeps its own copy of
 * each field, and build() copies them into a new TabConfig, so one Builder can produce several
 * independent configs. After building, only the unread count can change, through
 * updataUnReadMsgCount. The public tabStr field is never set by the Builder.
 */
package com.frame.common.widget

class TabConfig {

    /**
     * These defaults hold when a Builder setter is never called. Text fields start as an empty
     * string, but a setter may store null instead.
     */
    private var tabId = 0
    private var unReadMsgCount = 0
    private var tabText: String? = ""
    private var normalIconPath: String? = ""
    private var selectedIconPath: String? = ""
    private var selectedTextColor: String? = ""
    private var normalTextColor: String? = ""

    public var tabStr:String = ""

    fun tabId(): Int {
        return tabId
    }

    fun unReadMsgCount(): Int {
        return unReadMsgCount
    }

    fun tabText(): String? {
        return tabText
    }

    fun normalIconPath(): String? {
        return normalIconPath
    }

    fun selectedIconPath(): String? {
        return selectedIconPath
    }

    fun selectedTextColor(): String? {
        return selectedTextColor
    }

    fun normalTextColor(): String? {
        return normalTextColor
    }

    /**
     * Replaces the stored count rather than adding to it. There is no range check, so zero or
     * negative values are kept as given.
     */
    fun updataUnReadMsgCount(msgCount: Int) {
        unReadMsgCount = msgCount
    }

    public class Builder{
        private var tabId = 0
        private var unReadMsgCount = 0
        private var tabText: String? = ""
        private var normalIconPath: String? = ""
        private var selectedIconPath: String? = ""
        private var selectedTextColor: String? = ""
        private var normalTextColor: String? = ""

        constructor(){

        }

        public fun tabText(tabText: String?): Builder {
            this.tabText = tabText
            return this
        }

        public fun normalIconPath(normalIconPath: String?): Builder {
            this.normalIconPath = normalIconPath
            return this
        }

        public fun selectedIconPath(selectedIconPath: String?): Builder {
            this.selectedIconPath = selectedIconPath
            return this
        }

        public fun selectedTextColor(selectedTextColor: String?): Builder {
            this.selectedTextColor = selectedTextColor
            return this
        }

        public fun unReadMsgCount(unReadMsgCount: Int): Builder {
            this.unReadMsgCount = unReadMsgCount
            return this
        }

        /**
         * Unlike the other setters, this one accepts a nullable Int. Null becomes 0, the same as
         * the unset default.
         */
        public fun tabId(tabId: Int?): Builder {
            this.tabId = tabId ?: 0
            return this
        }

        public fun normalTextColor(normalTextColor: String?): Builder {
            this.normalTextColor = normalTextColor
            return this
        }

        /**
         * Each call returns a new instance, so later setter calls do not change configs that were
         * already built.
         */
        public fun build():TabConfig{
            val create = TabConfig()
            create.tabText = tabText;
            create.normalIconPath = normalIconPath;
            create.selectedIconPath = selectedIconPath;
            create.selectedTextColor = selectedTextColor;
            create.unReadMsgCount = unReadMsgCount;
            create.tabId = tabId;
            create.normalTextColor = normalTextColor;
            return create
        }
    }

    companion object {
        fun createTabItem(): Builder {
            return Builder()
        }
    }
}
