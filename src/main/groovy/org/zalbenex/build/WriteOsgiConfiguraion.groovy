/*
 * Gradle task that writes an OSGi config.ini listing each resolved osgiInstall artifact as an
 * auto-started bundle, plus the noShutdown flag. The base WriteProperties writes the file.
 */
package org.zalbenex.build

import org.gradle.api.artifacts.Configuration
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.InputFiles
import org.gradle.api.tasks.WriteProperties

class WriteOsgiConfiguraion extends WriteProperties {

    private static final String OSGI_NO_SHUTDOWN = "osgi.noShutdown"
    private static final String OSGI_BUNDLES     = "osgi.bundles"

    @Input
    boolean noShutdown = true

    @InputFiles
    Configuration configuration = project.configurations.osgiInstall

    @Input
    String buildDir = 'build/app'

    WriteOsgiConfiguraion() {
        outputFile(buildDir + "/configuration/config.ini")
    }

    @Override
    void writeProperties() {
        // Two artifacts a and b give "a@start,b@start,", with a trailing comma; an empty
        // configuration gives an empty value.
        String bundles = ''

        // Every resolved artifact is listed as a bundle that is started automatically
        configuration.resolvedConfiguration.resolvedArtifacts.each { artifact ->
            bundles += artifact.name + "@start,"
        }

        // Sets the path again so that a buildDir changed after construction takes effect.
        outputFile(buildDir + "/configuration/config.ini")
        outputFile.parentFile.mkdirs()

        property(OSGI_NO_SHUTDOWN, noShutdown)
        property(OSGI_BUNDLES, bundles)

        // This runs after both property calls, so the written file includes them.
        super.writeProperties()
    }
}
