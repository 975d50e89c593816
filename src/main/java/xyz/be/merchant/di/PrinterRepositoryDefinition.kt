/*
 * Builds a PrinterRepository from the application object registered with Koin. That object must
 * have been supplied at startup, or resolution throws.
 */
package xyz.be.merchant.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import xyz.be.merchant.data.repositories.PrinterRepository

object PrinterRepositoryDefinition : (Scope, DefinitionParameters) -> PrinterRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = PrinterRepository(scope.androidApplication())
}
