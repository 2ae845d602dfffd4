/*
 * Checks the HTML fragments that the chat builders produce for text, error, reference and file
 * messages, and the WebUtils helpers behind them: building URLs with encoded query parameters,
 * turning bare http and https URLs into anchors, and checking a search-URL template. Fragments
 * holding a time are compared only by prefix and suffix, because that time varies from run to run.
 */
package com.dornerix.idea.deltaapi.ui.chat.viewer;

import com.dornerix.idea.deltaapi.ui.chat.exceptions.MessageException;
import com.dornerix.idea.deltaapi.web.WebUtils;
import com.dornerix.idea.deltaapi.web.httpserver.chat.ChatMessage;

import java.util.List;

import org.apache.commons.httpclient.NameValuePair;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ChatHtmlTest {

    @Test
    void chatItemEscapesTextAndLinksUrls() throws Exception {
        // The text mixes <, & and a URL with a query and a trailing period, so escaping and link
        // detection are checked together.
        ChatMessage message = new ChatMessage("bob@host:1", "a<b & see http://x.org/p?q=1&r=2.", ChatMessage.TYPE_TEXT, null);

        String html = new ChatItemBuilderImpl().build(message, false);

        // The link text is the user part before @, while title keeps the whole contact and the
        // userinfo link URL-encodes it (@ as %40, : as %3A).
        assertTrue(html.startsWith("<div class='chat-item'><a title='bob@host:1' class='chat-itemcontact'"
                + " href='http://deltachat/userinfo?contact=bob%40host%3A1'>bob</a><span class='chat-item-time'> ("), html);
        // The trailing period stays outside the anchor, and the & inside the URL is escaped to
        // &amp; in both href and link text.
        assertTrue(html.endsWith(")</span> <div class='chat-item-msg'>a&lt;b &amp; see "
                + "<a href='http://x.org/p?q=1&amp;r=2'>http://x.org/p?q=1&amp;r=2</a>.</div></div>"), html);
        // With true as the second argument the contact link takes the -iam class.
        assertTrue(new ChatItemBuilderImpl().build(message, true).contains("class='chat-itemcontact-iam'"));
    }

    @Test
    void errorAndLinkItemsUseCreatedUrls() throws Exception {
        // The details are form-encoded into the error parameter (space as +, comma as %2C, slash
        // as %2F) and the message into title (! as %21), and the two are joined by &amp;.
        String error = new ChatItemBuilderImpl().buildError(new MessageException("Error sending message!", "h:1, HTTP/1.1 404 Not Found"));
        assertEquals("<div class='error-item'><img src='http://chatimages/error.png'></img>&nbsp;&nbsp;Error sending message!"
                + " <a href='http://deltachat/errorinfo?error=h%3A1%2C+HTTP%2F1.1+404+Not+Found&amp;title=Error+sending+message%21'>more...</a></div>", error);

        ChatMessage reference = new ChatMessage("bob@h", "Look <here>", ChatMessage.TYPE_REFERENCE, "Foo.java|$|12");
        String link = new LinkItemBuilderImpl().build(reference, false);
        assertTrue(link.startsWith("<div class='link-item'><a title='bob@h'"), link);
        // The args "Foo.java|$|12" are encoded as %7C%24%7C in the href but shown raw as the link
        // text; the message text is HTML-escaped.
        assertTrue(link.endsWith(" <div class='link-item-link'>Look &lt;here&gt;<br />"
                + " <a href='http://deltachat/link?type=reference&amp;args=Foo.java%7C%24%7C12'>Foo.java|$|12</a> </div></div>"), link);
    }

    @Test
    void buttonItemCarriesTypeAndArgsInItsForm() throws Exception {
        // The args hold a single quote, which would otherwise end the single-quoted value
        // attribute.
        ChatMessage file = new ChatMessage("bob@h", "report.txt", ChatMessage.TYPE_FILE, "a'b");

        String html = new ButtonItemBuilderImpl("http://chatimages/info.png").build(file, true);

        assertTrue(html.startsWith("<div class='button-item'><a title='bob@h' class='chat-itemcontact-iam'"), html);
        // The quote becomes &#39;, and the hidden type field holds "file", taken from TYPE_FILE.
        assertTrue(html.contains(" <div class='button-item-button'><img src='http://chatimages/info.png' align='middle'></img>&nbsp;&nbsp;report.txt"
                + "  <form style='padding-top:5px;' action='#'>   <input name='type' type='hidden' value='file' />"
                + "   <input name='args' type='hidden' value='a&#39;b' />   <input type='submit' value='open' />  </form> </div></div>"), html);
    }

    @Test
    void webUtilsRules() {
        // An empty parameter list leaves the URL without a "?".
        assertEquals("http://h/p", WebUtils.createUrl("http://h/p", List.of()));
        // Values are UTF-8 form-encoded (é as %C3%A9, space as +, & as %26), and a null value
        // gives an empty "b=".
        assertEquals("http://h/p?a=%C3%A9+%26&b=", WebUtils.createUrl("http://h/p",
                List.of(new NameValuePair("a", "é &"), new NameValuePair("b", null))));

        // A closing parenthesis, a comma or an already escaped &lt; ends a URL, and ftp URLs are
        // left as plain text.
        assertEquals("(<a href='https://a.org/x'>https://a.org/x</a>), <a href='http://b.org'>http://b.org</a>&lt;"
                + " ftp://c.org", WebUtils.urlsToAnchor("(https://a.org/x), http://b.org&lt; ftp://c.org"));
        assertEquals("no links", WebUtils.urlsToAnchor("no links"));

        // The template with an http scheme passes; the same template without a scheme fails.
        assertTrue(WebUtils.checkUrl("http://www.google.com/search?q={selection}"));
        assertFalse(WebUtils.checkUrl("www.google.com/{selection}"));
    }
}
