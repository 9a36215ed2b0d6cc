package module.find.app.api

/**
 * The find module's Retrofit service. The find page asks the server nothing,
 * so it declares no endpoint.
 */
interface FindApiService
