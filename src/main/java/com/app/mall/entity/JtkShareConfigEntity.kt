package com.app.mall.entity

/**
 * What an H5 activity page shares: title, subtitle, picture and link; and per Jutuike channel (cinema, KFC,
 * McDonald's, phone top-up, DiDi, electricity fee, AutoNavi) the in-app ("inside": title, picture) and the
 * outside ("outer": title, text, picture) share texts.
 */
class JtkShareConfigEntity {
    var shareTitle: String? = null
    var shareSubhead: String? = null
    var shareImg: String? = null
    var shareUrl: String? = null

    var insideAutoNaviImg: String? = null
    var insideAutoNaviTitle: String? = null
    var insideCINEMAImg: String? = null
    var insideCINEMATitle: String? = null
    var insideDiDiImg: String? = null
    var insideDiDiTitle: String? = null
    var insideELCFEEImg: String? = null
    var insideELCFEETitle: String? = null
    var insideHFCZImg: String? = null
    var insideHFCZTitle: String? = null
    var insideKFCImg: String? = null
    var insideKFCTitle: String? = null
    var insideMcdonaldImg: String? = null
    var insideMcdonaldTitle: String? = null
    var outerAutoNaviContent: String? = null
    var outerAutoNaviImg: String? = null
    var outerAutoNaviTitle: String? = null
    var outerCINEMAContent: String? = null
    var outerCINEMAImg: String? = null
    var outerCINEMATitle: String? = null
    var outerDiDiContent: String? = null
    var outerDiDiImg: String? = null
    var outerDiDiTitle: String? = null
    var outerELCFEEContent: String? = null
    var outerELCFEEImg: String? = null
    var outerELCFEETitle: String? = null
    var outerHFCZContent: String? = null
    var outerHFCZImg: String? = null
    var outerHFCZTitle: String? = null
    var outerKFCContent: String? = null
    var outerKFCImg: String? = null
    var outerKFCTitle: String? = null
    var outerMcdonaldContent: String? = null
    var outerMcdonaldImg: String? = null
    var outerMcdonaldTitle: String? = null
}
