/*
 * Each test runs a separate Gradle process on a project directory, then compares the lines of the
 * config.ini that writeOsgiConfiguration wrote.
 */
package org.zalbenex.build

import org.junit.Test

class WriteOsgiConfiguraionTest {

    static run(File dir, String path) {
        // Clearing build first keeps a config.ini left by an earlier run from passing the check.
        new File(dir, 'build').deleteDir()
        def gradle = new ProcessBuilder('gradle', '-p', dir.path, '--no-daemon', 'writeOsgiConfiguration').inheritIO().start()
        // A non-zero exit fails the test before any file is read.
        assert gradle.waitFor() == 0
        new File(dir, path).readLines()
    }

    @Test
    void writesEachBundleOfTheExample() {
        assert run(new File('example'), 'build/app/configuration/config.ini') ==
                ['osgi.bundles=junit@start,hamcrest-core@start,', 'osgi.noShutdown=true']
    }

    @Test
    void takesSettingsOfTheTaskBlock() {
        def dir = File.createTempDir()
        // The empty none configuration gives the expected empty osgi.bundles list.
        new File(dir, 'build.gradle').text = """
buildscript { dependencies { classpath files('${new File('target/classes').absolutePath}') } }
configurations { osgiInstall; none }
task writeOsgiConfiguration(type: org.zalbenex.build.WriteOsgiConfiguraion) {
    configuration = configurations.none; noShutdown = false; buildDir = 'build/other'
}"""
        assert run(dir, 'build/other/configuration/config.ini') == ['osgi.bundles=', 'osgi.noShutdown=false']
    }
}
