package selnevia

/** Maps the payment card data of a user profile answer; built fresh by its factory. */
class CcDataMapper
