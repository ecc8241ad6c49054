/*
 * Drives a StressTest hosted in an Engine through StressTestClient over RMI on a loopback port.
 * The client's console is fed from strings, and the host's output is read from a captured
 * System.out. The settings file, registry and output capture are set up first. Each client run
 * reaches the same hosted service, and the engine is stopped in a finally block before the
 * settings file and registry are checked.
 */
package com.cisco.wfapi.examples.subsystems;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.wfapi.examples.steps.Scripts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Editor;
import standin.Engine;
import standin.Workflow;

public class StressTestTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private int port;

    /** Runs StressTestClient on the given commands, as typed on its console. */
    private void client(String commands) throws Exception {
        InputStream stdin = System.in;
        // CommandLoop reads from System.in, so the commands are swapped in and the real stream is
        // restored even when the loop throws.
        System.setIn(new ByteArrayInputStream(commands.getBytes()));
        try {
            StressTestClient client = new StressTestClient("127.0.0.1", Integer.toString(port));
            client.bind();
            client.CommandLoop();
        } finally {
            System.setIn(stdin);
        }
    }

    private void awaitPrinted(String text) throws InterruptedException {
        // Polls every 100 ms for up to 100 tries, about 10 seconds, and then asserts, so a miss
        // reports the whole output.
        for (int i = 0; i < 100 && !printed.toString().contains(text); i++)
            Thread.sleep(100);
        assertPrinted(text);
    }

    private void assertPrinted(String text) {
        assertTrue(text + " in " + printed, printed.toString().contains(text));
    }

    @Test
    public void clientDrivesTheStressTestInTheHost() throws Exception {
        File config = new File("stresstest.properties");
        // Written in the working directory; the start message below echoes these values as Loop=0
        // Interval=500 Burst=3.
        Files.write(config.toPath(), Arrays.asList("Repeat=0", "MaxBurstRate=3", "MaxInterval=500"));
        // Binding port 0 takes a free port from the system; it is closed and reused for the RMI
        // registry and the RMIPort property.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        System.setProperty("RMIPort", Integer.toString(port));
        LocateRegistry.createRegistry(port);
        Workflow throwing = Scripts.load(Scripts.write(dir.getRoot(), "name=throwing", "variables=Letter",
                "Letter=java.lang.String", "step.1=com.cisco.wfapi.examples.steps.StepXMLTemplate",
                "step.1.template=Price List", "step.1.outputVar=Letter"));
        // A run of this script is expected to abort all three of its tasks, as the later check for
        // tasks aborted=3 shows.
        Scripts.useException(throwing);
        File saved = dir.newFile("throwing");
        Editor.save(throwing, saved.getPath());

        PrintStream stdout = System.out;
        // Autoflush is on, so each println is visible to the polling checks at once.
        System.setOut(new PrintStream(printed, true));
        Engine engine = new Engine();
        try {
            engine.start(StressTest.class.getName());

            client("start\n../stubs/scripts/letter\nexit\n");
            assertPrinted("Workflow file://../stubs/scripts/letter started Loop=0 Interval=500 Burst=3");
            awaitPrinted("Stress Test Done");
            assertPrinted("Received refresh script event for script: letter");
            assertPrinted("tasks started=3 tasks aborted=0");

            // This input ends without exit.
            client("pause\nresume\nstop\nstart\nmissing\n");
            assertPrinted("Service is in stop mode, pause ignored");
            assertPrinted("Cannot resume. Test subsystem is stopped");
            assertPrinted("Command >Success");
            assertPrinted("Fail to load file://missing");
            assertPrinted("alarm LOAD_APPLICATION_FAIL [APPLICATION_NAME=file://missing]");

            // Cleared so that the next wait for Stress Test Done cannot match the line from the
            // earlier run.
            printed.reset();
            client("start\n" + saved.getPath() + "\nexit\n");
            awaitPrinted("Stress Test Done");
            assertPrinted("tasks started=3 tasks aborted=3");

            // The stopped test is still in its interval when the next start comes.
            client("start\n../stubs/scripts/letter\nstop\nstart\n../stubs/scripts/letter\nexit\n");
            assertPrinted("Service is running, start ignored");
            awaitPrinted("Test stopped by user");
        } finally {
            engine.stop();
            System.setOut(stdout);
        }
        // The seeds written back to the settings file are checked only after the engine has
        // stopped.
        assertTrue(Files.readAllLines(config.toPath()).containsAll(Arrays.asList("IntervalSeed=0", "BurstRateSeed=0")));
        // Stopping the engine is expected to unbind the remote service from the registry.
        assertFalse(Arrays.asList(LocateRegistry.getRegistry(port).list()).contains(StressTestRemote.SERVICE_NAME));
    }
}
