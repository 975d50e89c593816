/*
 * Builds an EventTrackingRepository for Koin from the scope's Android Application alone, ignoring
 * the definition parameters.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.repositories.EventTrackingRepository

/**
 * Constructs a new instance of the [EventTrackingRepository].
 */
internal object EventTrackingRepositoryFactory : (Scope, DefinitionParameters) -> EventTrackingRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventTrackingRepository {
        // androidApplication() fails if Koin was started without an Android context.
        return EventTrackingRepository(scope.androidApplication())
    }
}
