package com.cisco.wfapi.examples.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StepSendMailTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String script(String recipient, String attachment) throws Exception {
        return Scripts.write(dir.getRoot(),
                "name=mail",
                "variables=Name Attachment",
                "Name=java.lang.String ann",
                "Attachment=java.lang.String " + attachment,
                "step.1=com.cisco.wfapi.examples.steps.StepSendMail",
                "step.1.recipientAddress=" + recipient,
                "step.1.originatorAddress=\"sales@localhost\"",
                "step.1.subject=\"Hello \" + Name",
                "step.1.body=\"Dear \" + Name",
                "step.1.attachment=Attachment",
                "step.1.mailServer=\"localhost\"");
    }

    @Test
    public void deliversTheEvaluatedMessage() throws Exception {
        File report = dir.newFile("report.txt");
        Files.write(report.toPath(), Arrays.asList("figures"));
        // Port 25 is the standard SMTP port, where the step is expected to reach the "localhost"
        // mail server; the server is stopped in finally so that the next test can bind the port
        // again.
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        try {
            // run.output serves as the assertion message, so a failure shows everything the engine
            // printed.
            Scripts.Run run = Scripts.run(Scripts.load(script("Name + \"@localhost\"", report.getPath())));

            assertTrue(run.output, run.output.contains("SendMail -> Success"));
            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(1, received.length);
            MimeMessage mail = received[0];
            // Each address is sent as a quoted personal name followed by the address, and Reply-To
            // repeats the originator.
            assertEquals("\"ann@localhost\" <ann@localhost>", mail.getHeader("To", null));
            assertEquals("\"sales@localhost\" <sales@localhost>", mail.getHeader("From", null));
            assertEquals("\"sales@localhost\" <sales@localhost>", mail.getHeader("Reply-To", null));
            assertEquals("Hello ann", mail.getSubject());
            // The message is multipart: part 0 holds the evaluated body and part 1 the file, named
            // by its file name alone, without the directory.
            Multipart parts = (Multipart) mail.getContent();
            assertEquals("Dear ann", parts.getBodyPart(0).getContent());
            assertEquals("report.txt", parts.getBodyPart(1).getFileName());
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void deliversASubjectWithNeitherBodyNorAttachment() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        try {
            // A script with no body, no attachment and no variables still sends; only the subject
            // is checked.
            Scripts.Run run = Scripts.run(Scripts.load(Scripts.write(dir.getRoot(), "name=mail",
                    "step.1=com.cisco.wfapi.examples.steps.StepSendMail",
                    "step.1.recipientAddress=\"ann@localhost\"", "step.1.originatorAddress=\"sales@localhost\"",
                    "step.1.subject=\"Hello\"", "step.1.mailServer=\"localhost\"")));

            assertTrue(run.output, run.output.contains("SendMail -> Success"));
            assertEquals("Hello", smtp.getReceivedMessages()[0].getSubject());
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void emptyRecipientFailsWithAlarm() throws Exception {
        // The recipient formula evaluates to an empty string, so the step takes its Fail output
        // and raises SEND_MAIL_FAIL. The alarm's SCRIPT_NAME is "mail", taken from the script's
        // name line.
        Scripts.Run run = Scripts.run(Scripts.load(script("\"\"", "")));

        assertTrue(run.output, run.output.contains("SendMail -> Fail"));
        assertTrue(run.output, run.output.contains("alarm SEND_MAIL_FAIL [SCRIPT_NAME=mail"));
    }

    @Test
    public void noServerFails() throws Exception {
        // No SMTP server is started here, so sending fails and the step takes its Fail output.
        Scripts.Run run = Scripts.run(Scripts.load(script("Name + \"@localhost\"", "")));

        assertTrue(run.output, run.output.contains("SendMail -> Fail"));
    }

    @Test
    public void compileReportsAnInvalidExpression() throws Exception {
        // ann@localhost without quotes is read as a formula, and its '@' is no valid character, so
        // compile reports exactly one error. The message starts with the step's description, then
        // the lexical message.
        StepSendMail step = (StepSendMail) Scripts.load(script("ann@localhost", "")).steps().next();
        Scripts.Report report = new Scripts.Report();

        step.compile(report);

        assertEquals(1, report.errors.size());
        assertTrue(report.errors.get(0), report.errors.get(0).startsWith("SendMail to ann@localhost: bad character '@'"));
    }
}
