/*
 * Shows a help screen made of a toolbar whose back arrow finishes the activity, a long formatted
 * text built from an inline HTML string, and a view that opens an intro video in an external
 * player. onCreate inflates the layout and binds the two views through the generated binder. It
 * then runs toolbar set-up, content population and click wiring in that order, because the later
 * steps read the bound fields. Toolbar set-up, content population and the video launch each catch
 * exceptions and print the stack trace, so a failure there leaves the screen open with that part
 * missing.
 */
package com.welvoria;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.helloeze.HelloEzeFormModuleActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Suppresses every lint and compiler warning for the whole class, so new warnings added here will
 * not be reported.
 */
@SuppressWarnings("ALL")
public class HelpActivity extends HelloEzeFormModuleActivity {

    /**
     * Holds the simple class name, "HelpActivity". It is an instance field, so it is computed once
     * for each activity instance at construction.
     */
    private String TAG = HelpActivity.class.getSimpleName();
    /**
     * Refers to this activity itself and is set when the instance is constructed. That makes it
     * ready for initToolbar to load the back-arrow drawable.
     */
    private Context context = this;

    /**
     * Receives the rendered help text in populateUiElement. It is package-private so the generated
     * binder can assign it, and it is null until ButterKnife.bind runs.
     */
    @Bind(R.id.tv_content)
    TextView tvContent;
    /**
     * Declared as a TextView even though it acts as the video button. castView in the binder
     * therefore needs the layout's view to be a TextView or a subclass such as Button; otherwise
     * binding fails.
     */
    @Bind(R.id.btn_help_video)
    TextView btnHelpVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must be called, or Android throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates the layout in which the binder and findViewById look up the views. Nothing can
        // be bound or found before this call.
        setContentView(R.layout.activity_help2);
        // Binding comes before the three set-up calls because populateUiElement and
        // handleUiElement dereference tvContent and btnHelpVideo. handleUiElement has no try
        // block, so an exception there would escape onCreate.
        ButterKnife.bind(this);
        // initToolbar needs only the inflated layout and the context field, which is set at
        // construction.
        initToolbar();
        populateUiElement();
        handleUiElement();
    }

    private void initToolbar() {
        // All toolbar steps share one try block. A failure at any step, such as a missing toolbar
        // view or a null support action bar, skips the remaining steps and leaves the rest of the
        // screen usable.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml on text with no markup returns a Spanned with the same characters and
            // no styling, so the title reads "Help".
            toolbar.setTitle(Html.fromHtml("Help"));
            // After this registration, getSupportActionBar on the next line returns the bar backed
            // by this toolbar.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // ContextCompat.getDrawable resolves the drawable for the current API level. A missing
            // resource throws Resources.NotFoundException, which the catch below handles.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            // Tapping the navigation icon finishes this activity instead of navigating to a
            // declared parent. The user lands on whichever activity sits below it in the back
            // stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

        }
    }

    /**
     * Builds the help text from the inline HTML below and shows it in tvContent. The view's text
     * from the layout is replaced only if both parsing and setText succeed.
     */
    private void populateUiElement() {
        // Example of rendering: a paragraph like <p ...>-&gt;Event Digital Experience</p> becomes
        // its own block reading "->Event Digital Experience". <b><u>Note:</u></b> becomes a bold,
        // underlined "Note:" followed by plain text.
        try {
            // This markup is word-processor HTML. Html.fromHtml keeps only the tags it supports,
            // such as b, u, p, a, div and span. It drops unknown ones like o:p, ignores most class
            // and style attributes, decodes entities like &gt; and &amp;, and folds the line
            // breaks into spaces. Edit the text with that subset in mind.
            String helpContent = "<html>\n" +
                    "<body>\n" +
                    "<div>\n" +
                    "<p class=MsoNormal align=center style='text-align:center'><b style='mso-bidi-font-weight:\n" +
                    "normal'>Enterprise\n" +
                    "Digital Transformation Platform</b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>A first of its kind Digital\n" +
                    "Transformation Platform to help users manage all their transactions related to\n" +
                    "operations and business through ChatBot guided by chat text inputs or by voice instructions.\n" +
                    "ChatDesk\u2122 brings a very unique user experience driven by Machine Learning and\n" +
                    "Natural Language Process techniques for the following verticals.</p>\n" +
                    "\n" +

                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Enterprise Operational\n" +
                    "Transactions</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Enterprise Business\n" +
                    "Transactions</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Event Digital Experience</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Point of Sale Digital\n" +
                    "Experience</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Restaurant Digital\n" +
                    "Experience</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Hotel Guest Digital &amp; <span\n" +
                    "class=SpellE>IoT</span> Experience</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Public and e-Governance Support\n" +
                    "Services</p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>ChatDesk\u2122 is a complete digital\n" +
                    "experience platform that can be used for complete enterprise process automation\n" +
                    "that is extended for personal business transactions that are mostly required by\n" +
                    "professionals. The objective is to provide a single mobile app driven by AI\n" +
                    "based process automation that is as simple as chatting(ChatBot).<o:p></o:p></p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>A complete ChatBot\n" +
                    "experience<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>Chat is the most preferred method\n" +
                    "of interaction for people, especially from Millennials perspective. ChatDesk\u2122\n" +
                    "helps every user to perform every transaction at ease in the most secure, our\n" +
                    "patent pending chat forms technology having no more menus, buttons or links, instead\n" +
                    "just chat with ChatDesk\u2122 for whatever you need. Based on the user input in the\n" +
                    "form of chat text or voice input combined with \u201cGo\u201d voice command, app will\n" +
                    "drive the user to complete the required transaction. </p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>1. Operational Transactions\n" +
                    "Automation<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>ChatDesk\u2122 helps you automate all\n" +
                    "the operational transactions like_trans Time &amp; Attendance, Leave Application,\n" +
                    "Travel Approval and expense claim process, HR Processes, Knowledge Management,\n" +
                    "IT Helpdesk, Asset Request, Stationary Request, Meeting Room Booking, Pantry\n" +
                    "Request and the like_trans feature to bring 100% digital transformation across all\n" +
                    "operational transactions, making you the future ready organization.</p>\n" +
                    "\n" +
                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><o:p>&nbsp;</o:p></b></p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'><span class=SpellE>The</span> are\n" +
                    "three typical stages of any transaction processed on ChatDesk\u2122, where every\n" +
                    "transaction start with sender will initiate a transaction that will be\n" +
                    "submitted pre-configured set of one or more approvers (or skipped in case\n" +
                    "approval not required). Once the transaction is approved, the same will be sent\n" +
                    "to one or more Receivers for processing it. Any change or status update made by\n" +
                    "the Receivers will be notified back to Sender.</p>\n" +
                    "\n" +
                    "\n" +

                    "\n" +

                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>2. Business Transactions\n" +
                    "Automation<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>All the transactions related to\n" +
                    "Sales lifecycle and customer support lifecycle are addressed in the business\n" +
                    "transaction process automation. ChatDesk\u2122 enables employees, customers and\n" +
                    "public at large to log sales leads and similarly customers can log support\n" +
                    "incidents. All these transactions will be routed to the respective executive\n" +
                    "based on proximity to customer location, pre-mapped executive or through round\n" +
                    "robin allocation method. This means the transactions will be assigned to\n" +
                    "respective executives in real-time through the configured method out of three\n" +
                    "different methods. This data and the status can be synchronized with full scale\n" +
                    "back end systems as per the customer requirement or customer can access the\n" +
                    "data and status through ChatDesk\u2122 dashboard or simply export the data into\n" +
                    "EXCEL Spread Sheet for further analysis.</p>\n" +

                    "\n" +

                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>3. Event Digital Experience<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>ChatDesk\u2122 provides the necessary process\n" +
                    "to deliver highly impactful and memorable event experience to all stakeholders.\n" +
                    "By enabling every participant with mobile app can bridge the gap in the process\n" +
                    "that connect every participant irrespective of the size and complexity of an\n" +
                    "event. Beyond the typical event logistics management, there is a need for\n" +
                    "building the event experience with real time notifications, event albums and\n" +
                    "booth management that connects every visitor of the event. Another special aid\n" +
                    "equipped with ChatDesk\u2122 is its ability to capture Guest Feedback and the same\n" +
                    "can be qualified into a potential business opportunity.</p>\n" +
                    "\n" +
                    "\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><u>Note:</u></b> Booth Management with Guest Register linked to Booth\n" +
                    "Album where event team capture picture or selfie with Guest, Guest Feedback and\n" +
                    "Live Streaming of Event or booth management features are expected to be\n" +
                    "available before the end of the year 2017.</p>\n" +
                    "\n" +

                    "\n" +

                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>4. Point of Sale Digital\n" +
                    "Experience<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>ChatDesk\u2122 brings the initial\n" +
                    "phase of digital enablement for Retail outlets in the form of Point of\n" +
                    "Sale(POS) Platform where online shopping experience is created for customers\n" +
                    "who can buy and pick form the shop or get delivered to doorstep and similarly\n" +
                    "customers can visit the retail outlet, choose the items and self-generate the\n" +
                    "bill/invoice, pay online or at counter to checkout. This helps both customer\n" +
                    "and retail outlet to save time and avoid longer waiting queues. This system\n" +
                    "provides the basic POS and Billing system linked to electronic bill submission\n" +
                    "to customer or print a receipt on Bluetooth based thermal printer at the retail\n" +
                    "outlet.</p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><u>The continuous innovation</u></b>: The present POS module of\n" +
                    "ChatDesk\u2122 is a very basic offering. The immediate future development is to\n" +
                    "provide the most affordable AI driven POS experience based on deep learning so that a customer\n" +
                    "can walk into a retail outlet, pick the items of choice and automatically\n" +
                    "checkout to pay and walk out.</p>\n" +
                    "\n" +

                    "\n" +

                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>5. Restaurant Digital\n" +
                    "Experience<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>ChatDesk\u2122 brings the required\n" +
                    "features for every restaurant to exist on ChatDesk\u2122 so that users of ChatDesk\u2122\n" +
                    "can </p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Locate the restaurant based\n" +
                    "on products or services </p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;View and reserve a table of\n" +
                    "choice by customer or by the waiter</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Order from home or at\n" +
                    "restaurant using own smart phone as menu or through waiter</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Track the status of\n" +
                    "readiness (app links the kitchen &amp; delivery process)</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Checkout, pay online and\n" +
                    "provide feedback as well or pay at the counter and exit</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Earn and Redeem ChatDesk\u2122\n" +
                    "Points anywhere in the world</p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>This will be most affordable\n" +
                    "technology for the Restaurants to provide best in class services and digital experience\n" +
                    "were the restaurant can build daily custom menus or combos to serve the\n" +
                    "customers better.</p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal><b style='mso-bidi-font-weight:normal'><span\n" +
                    "style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>6. Hotel Guest Digital &amp;\n" +
                    "<span class=SpellE>IoT</span> Experience<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>ChatDesk\u2122 brings a master control\n" +
                    "panel for Hotel Guest on ChatDesk\u2122 app for those Hotels enabled on ChatDesk\u2122.\n" +
                    "The guest can perform the following tasks using ChatDesk\u2122:</p>\n" +

                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Book Pickup or Drop service\n" +
                    "by Hotel Taxi</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Open the Room Door using own\n" +
                    "Smart Phone (<span class=SpellE>IoT</span> enabled doors)</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Control Master Power Switch,\n" +
                    "Television <span class=GramE>etc..</span></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Tap on phone buttons for\n" +
                    "services like_trans Do Not Disturb, Laundry Pickup, Call Housekeeping, ask for any\n" +
                    "additional services <span class=GramE>etc..</span></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Order in room dining or\n" +
                    "reserve a table at Hotel Restaurant</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Access nearby entertainment\n" +
                    "spots and navigate to those locations or just request drop by hotel</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Enable guest to shop at\n" +
                    "Hotel e-Galleria (Every hotel can introduce this service to increase Guest\n" +
                    "relationship and memories)</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;List Hotel Facilities, Terms\n" +
                    "and Conditions</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;List services like_trans SPA,\n" +
                    "Saloon, Doctor on Call and reserve by a tap on phone</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Real-time Billing\n" +
                    "Information Online for Self-Checkout by Paying Online</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Leave a Memo at Front Desk</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Provide Feedback on Hotel</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Earn and Redeem ChatDesk\u2122\n" +
                    "Points anywhere in the world</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>-&gt;Send regular notifications\n" +
                    "or SOS notifications to guests in case of emergency</p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='margin-left:18.0pt;text-align:justify'><b\n" +
                    "style='mso-bidi-font-weight:normal'><span style='font-size:14.0pt;mso-bidi-font-size:\n" +
                    "12.0pt'><o:p>&nbsp;</o:p></span></b></p>\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><span style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>Technology</span></b></p>\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'>The key capability of ChatDesk\u2122\n" +
                    "is its Artificial Intelligence based platform that brings phenomenal\n" +
                    "intelligence to the application to allow user <span class=GramE>perform</span>\n" +
                    "a transaction through text chat or voice based instructions to submit a\n" +
                    "transaction of any known type or retrieve the content based on the text\n" +
                    "keywords. ChatDesk\u2122 is built using patent pending concept called Chat Forms, a\n" +
                    "first of its kind in the world where the transactions are transmitted as chat\n" +
                    "like_trans packets of encrypted data instead of calling the server directly. This\n" +
                    "method of transmission makes the application asynchronous and user experience\n" +
                    "will be normal even if there is no network at the time of submission of a\n" +
                    "transaction.</p>\n" +
                    "\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><span style='font-size:14.0pt;mso-bidi-font-size:12.0pt'>Security<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>The biggest USP of ChatDesk\u2122 is\n" +
                    "it natural and extra-ordinary security, the chat form transactions send\n" +
                    "transaction packets to chat server where application and workflow server picks\n" +
                    "the data from the intermediate chat server make it <span class=SpellE>a</span>\n" +
                    "out-of-the-box technology. This patent pending technology method brings\n" +
                    "transformation to enterprise data security like_trans never before. Imagine the\n" +
                    "scenario of client user interface not knowing the server but still transactions\n" +
                    "are taking place. In ChatDesk\u2122 architecture, the server picks the data from\n" +
                    "intermediate messaging Queue where nether messaging server nor client is aware\n" +
                    "of the address of server. Excluding a few non-sensitive API calls like_trans master\n" +
                    "data, all data transactions are processed through asynchronous chat like_trans\n" +
                    "transactions as shown in the diagram below.</p>\n" +
                    "\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><u>Note:</u></b> This is highest level of security standard an\n" +
                    "application can imagine, by not making any HTTPS Web API calls for transaction\n" +
                    "processing. This patent pending technology of ChatDesk\u2122 will be unique and\n" +
                    "protected that helps you reduce the cost of security, compliance and IT costs\n" +
                    "by eliminating the transactions request user interface and cost on user\n" +
                    "licensing of ERP systems.</p>\n" +
                    "\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'>There is nothing like_trans ChatDesk\u2122\n" +
                    "in the industry that can be so simple and user friendly to perform all the\n" +
                    "transactions like_trans chat transactions. Working has become as simple as chatting\n" +
                    "and the advantage of its <b style='mso-bidi-font-weight:normal'>push messaging</b>\n" +
                    "method helps in significantly improve transaction approval and process\n" +
                    "turn-around time. The combination of ease, simplicity and speed changes way\n" +
                    "transactions are performed in future thus eliminating the need for complex ERP\n" +
                    "systems for user interface that has proven costly and complex.</p>\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><span style='font-size:14.0pt'><o:p>&nbsp;</o:p></span></b></p>\n" +
                    "\n" +

                    "<p class=MsoNormal style='text-align:justify'><b style='mso-bidi-font-weight:\n" +
                    "normal'><span style='font-size:14.0pt'>The Conclusion<o:p></o:p></span></b></p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal style='text-align:justify'>Please write to <a\n" +
                    "href=\"mailto:query@chatdesk.example\">query@chatdesk.example</a> for more information or\n" +
                    "submit a sales enquiry by downloading ChatDesk\u2122 mobile app to experience how\n" +
                    "easy to reach a business once you have ChatDesk\u2122 on your phone.</p>\n" +
                    "\n" +
                    "\n" +
                    "<p class=MsoNormal align=center style='text-align:center'>----<span\n" +
                    "class=SpellE>ooo</span>----</p>\n" +
                    "\n" +
                    "</div>\n" +
                    "\n" +
                    "</body>\n" +
                    "\n" +
                    "</html>\n";
            // The result is a Spanned whose spans carry the bold and underline styling, and the
            // anchor around the address becomes a URLSpan inside the text. The whole string is
            // parsed again on every onCreate, including after a configuration change such as
            // rotation.
            Spanned formattedHtml = Html.fromHtml(helpContent);
            // Passing the Spanned itself keeps the styling. Passing its toString() would drop
            // every span and show plain text.
            tvContent.setText(formattedHtml);
        } catch (Exception e) {
            // On any failure, tvContent keeps whatever text the layout gave it, and the stack
            // trace is printed.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads a raw resource fully into a String by copying one byte at a time into an in-memory
     * buffer. stream.toString() decodes the bytes with the platform default charset, which is
     * UTF-8 on Android, so the resource must use that encoding to read correctly.
     */
    private String readTextFromResource(int resourceID) {
        // openRawResource throws Resources.NotFoundException for an unknown ID. That is not an
        // IOException, so it passes to the caller uncaught.
        InputStream raw = getResources().openRawResource(resourceID);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        int i;
        try {
            // read() returns each byte as 0 to 255 and returns -1 only at end of stream, so the
            // loop stops exactly at the end. A 0-byte resource skips the loop and yields an empty
            // string.
            i = raw.read();
            // One read call per byte produces the same bytes as a buffered copy, but needs one
            // call for every byte in the resource.
            while (i != -1) {
                stream.write(i);
                i = raw.read();
            }
            // Reached only after a complete read. If a read throws, the catch prints the trace and
            // the method still returns the bytes collected so far.
            raw.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return stream.toString();
    }

    private void handleUiElement() {
        // The listener only delegates to playVideo, which catches its own exceptions, so a tap
        // does not pass an exception to the view.
        btnHelpVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
    }

    /**
     * Asks the system for an app that can play an MP4 from a remote address. This activity does
     * not stream or download anything itself.
     */
    private void playVideo() {
        try {
            String url = "https://storage.googleapis.com/chatdesk/intro.mp4";

            // ACTION_VIEW with a typed URI lets the system match apps whose intent filters accept
            // video/mp4 for that scheme.
            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            // setDataAndType is needed because setData and setType each clear the other's value.
            // Calling them separately would leave the intent without either the URI or the MIME
            // type.
            videoIntent.setDataAndType(Uri.parse(url), "video/mp4");
            // With REORDER_TO_FRONT, if the resolved player activity is already running in this
            // task, it is moved to the front instead of a new instance being started.
            videoIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // If no installed app accepts this intent, startActivity throws
            // ActivityNotFoundException. The catch below only prints the trace, and unlike the
            // contact screen no toast is shown.
            startActivity(videoIntent);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
