/*
 * Declares the injection entry point for PvContainerFragment and builds it from a Dagger
 * component.
 */
package app.injection

import app.webview6.PvContainerFragment

interface Injector {

	fun inject(fragment: PvContainerFragment)

	companion object ComponentFactory {

		fun createComponent(): Injector {

			return DaggerPVGalleTraComponent.builder().build()
		}
	}
}
