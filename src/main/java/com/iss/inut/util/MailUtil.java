/*
 * Sends HTML mail over SMTP. A static initializer loads the host, sender, login and default
 * subject and content from the resource bundle resources.MailResources. The shorter sendMail
 * overloads fill their missing arguments from those fields and delegate to the seven-argument
 * method, which builds a one-part MIME message, connects with the given credentials and sends it
 * to every address in strTo.
 */
package com.iss.inut.util;

import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * <p>Title:MailUtil</p>
 * <p>Description: mail sending tools</p>
 */

public class MailUtil
{
    static String MAIL_HOST; //send mail server;
    static String MAIL_FROM; //send source mail address;
    static String MAIL_USERNAME; //send source mail login user name
    static String MAIL_PASSWORD; //send source mail user password,
    static String MAIL_SUBJECT;
    static String MAIL_CONTENT;

    /**
     * getString throws on the first missing key, so that field and all fields after it stay null.
     * Only the error line is printed.
     */
    static
    {
        try
        {
            ResourceBundle rb = ResourceBundle.getBundle("resources.MailResources");
            MAIL_HOST = rb.getString("MAIL_HOST");
            MAIL_FROM = rb.getString("MAIL_FROM");
            MAIL_USERNAME = rb.getString("MAIL_USERNAME");
            MAIL_PASSWORD = rb.getString("MAIL_PASSWORD");
            MAIL_SUBJECT = rb.getString("MAIL_SUBJECT");
            MAIL_CONTENT = rb.getString("MAIL_CONTENT");

            System.out.println("Init MailTools configuration OK !");
        }catch(Exception e){
            System.out.println("Init MailTools configuration error!");
        }
    }

    /**
     * Uses the subject and content loaded from the bundle. These are null if loading failed.
     */
    public static void sendMail(String[] strTo) throws Exception
    {
        // send with the configured subject and content
        sendMail(strTo,MAIL_SUBJECT, MAIL_CONTENT);
    }

    public static void sendMail(String[] strTo,String strSubject,String strContent) throws Exception{
        sendMail(MAIL_HOST,MAIL_FROM, MAIL_USERNAME, MAIL_PASSWORD, strTo,strSubject, strContent);
    }

    public static void sendMail(String strHost, String strFrom, String strUser, String strPassword, String[] strTo,String strSubject,String strContent) throws Exception
    {
        try{
            // set the system property. [mail.smpt.host], if no localhost, have to authenticated.
            // can get session and message objects.
            Properties props = System.getProperties();
            props.put("mail.smpt.host", strHost);
            props.put("mail.smpt.auth", "true");
            Session session = Session.getInstance(props);
            session.setDebug(false);
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(strFrom));
            // Every address is added as a TO recipient. A malformed address makes the
            // InternetAddress constructor throw before anything is sent.
            for (int i = 0; i < strTo.length; i++)
                message.addRecipient(Message.RecipientType.TO, new InternetAddress(strTo[i]));
            message.setSubject(strSubject);
            message.setSentDate(new Date());
            Multipart mimeMultipart = new MimeMultipart();
            BodyPart mimeBodyPart = new MimeBodyPart();
            // The body is a single HTML part encoded as GBK.
            mimeBodyPart.setContent(strContent, "text/html;charset=GBK");
            mimeMultipart.addBodyPart(mimeBodyPart);
            message.setContent(mimeMultipart);
            // saveChanges updates the message headers so they match the content before it is sent.
            message.saveChanges();
            // connect, send the message and close the connection
            Transport transport = session.getTransport("smtp");
            // The connection uses the explicit host, user and password passed here, not the
            // properties set above.
            transport.connect(strHost, strUser, strPassword);
            transport.sendMessage(message, message.getAllRecipients());
            transport.close();
        }catch(Exception ex){
            // Exceptions are rethrown unchanged to the caller.
            throw ex;
        }
    }

    public static void main(String[] args) throws Exception
    {
        // Prints the package path joined with "mailconfig.properties", here
        // "com/iss/inut/util/mailconfig.properties", then sends the configured default mail.
        System.out.println(MailUtil.class.getName().substring(0,MailUtil.class.getName().lastIndexOf(".")).replace('.','/') + "/mailconfig.properties");
        MailUtil.sendMail(new String[]{"recipient@mail.example"});
    }
}
