/*
 * Builds a DeviceInfoProvider with its no-argument constructor and ignores both the scope and any
 * parameters passed at resolution.
 */
package xyz.be.merchant.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.datasource.device.DeviceInfoProvider

object DeviceInfoProviderDefinition : (Scope, DefinitionParameters) -> DeviceInfoProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoProvider = DeviceInfoProvider()
}
