package ads.vast.model

/**
 * The template type of a VMAP ad source (the ad tag URI or custom ad data): a supported template
 * type or a CustomTemplate naming an unknown one.
 */
interface HandlerBase
