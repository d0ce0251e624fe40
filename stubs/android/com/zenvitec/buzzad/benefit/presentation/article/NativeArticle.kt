// Stand-in for the ad SDK's native article (content) wrapper (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.core.models.Creative

class NativeArticle(val article: Article) {
    class Article(val creative: Creative?)
}
