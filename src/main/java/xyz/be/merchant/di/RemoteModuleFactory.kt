/*
 * Wraps a RemoteServiceModule for the given base URL in a new Koin module, one per call.
 */
package xyz.be.merchant.di

import org.koin.core.module.Module
import org.koin.dsl.module

object RemoteModuleFactory : (String) -> Module {
    override fun invoke(baseUrl: String): Module {
        return module(moduleDeclaration = RemoteServiceModule(baseUrl))
    }
}
