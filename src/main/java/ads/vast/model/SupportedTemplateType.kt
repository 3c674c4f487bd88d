package ads.vast.model

/** The template types of a VMAP ad source that the player reads. */
enum class SupportedTemplateType(val value: String) : HandlerBase { Vast1("vast1"), Vast2("vast2"), Vast3("vast3"), Vast4("vast4") }
