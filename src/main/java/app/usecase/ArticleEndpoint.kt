/*
 * Wraps the endpoint string that FetchArticleUseCase passes to PageLoad.
 */
package app.usecase

class ArticleEndpoint(
    val endpoint: String
)
