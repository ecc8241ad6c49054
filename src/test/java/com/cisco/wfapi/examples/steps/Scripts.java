package com.cisco.wfapi.examples.steps;

import com.cisco.wfapi.step.CompilationReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Engine;
import standin.ExpressionLanguage;
import standin.Task;
import standin.Workflow;

/** Writes scripts and runs them on the engine stand-in, as a user runs a script. */
public class Scripts {

    /** A task that ran, with what the engine printed. */
    public static class Run {
        public Task task;
        public Exception failure;
        public String output;

        public Object value(String name) {
            return task.getContext().getValue(name);
        }
    }

    public static String write(File dir, String... lines) throws IOException {
        File script = File.createTempFile("script", "", dir);
        Files.write(script.toPath(), Arrays.asList(lines));
        return script.getPath();
    }

    public static Workflow load(String path) throws Exception {
        ExpressionLanguage.install();
        return Engine.load(path);
    }

    public static Run run(Workflow workflow) {
        Run run = new Run();
        run.task = new Task(workflow);
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            run.failure = Engine.execute(run.task);
        } finally {
            System.setOut(stdout);
        }
        run.output = printed.toString();
        return run;
    }

    /** Sets the first step of the workflow, an XMLTemplate, to throw on errors. */
    public static void useException(Workflow workflow) {
        ((StepXMLTemplate) workflow.steps().next()).setUseException(true, null);
    }

    /** A compilation report that keeps the errors. */
    public static class Report implements CompilationReport {
        public final List<String> errors = new ArrayList<String>();

        public void addCompileError(String description, int level) {
            errors.add(description);
        }

        public void addCompileError(String description, Throwable e, int level) {
            errors.add(description);
        }
    }
}
