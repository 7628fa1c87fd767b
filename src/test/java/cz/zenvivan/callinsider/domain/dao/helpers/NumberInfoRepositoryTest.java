/*
 * Drives the repository that DaoFactory builds against the stub server and checks each remote
 * call's parsed result rather than any screen. The single test is a chain whose later steps depend
 * on earlier ones: the accepted comment becomes the number's only comment, its id feeds the
 * report, the report removes it from the count, and the offline list then holds the number. The
 * last step swaps the running server for one created with a different key, so a freshly built
 * repository's request is refused.
 */
package cz.zenvivan.callinsider.domain.dao.helpers;

import cz.zenvivan.callinsider.AppTest;
import cz.zenvivan.callinsider.domain.dao.DaoFactory;
import cz.zenvivan.callinsider.domain.model.NumberInfo;
import cz.zenvivan.callinsider.domain.validation.comment.CommentErrors;
import cz.zenvivan.callinsider.domain.validation.comment.NewComment;
import cz.zenvivan.callinsider.domain.validation.report.NewReport;
import cz.zenvivan.callinsider.stubserver.StubServer;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's REST layer (paths, signatures, JSON models) against the stub server. */
public class NumberInfoRepositoryTest extends AppTest {

    /**
     * Blocks until the Single ends: success and error both land in one reference, the poll waits
     * until it is non-null, and an error is rethrown as an AssertionError so the test fails with
     * the server's cause.
     */
    private <T> T result(Single<T> single) {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        await(() -> result.get() != null);
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void commentsReportsAndOfflineListGoThroughTheSignedApi() throws Exception {
        agreed("CZ");
        NumberInfoRepository repository = DaoFactory.Companion.createRepository(app);
        String number = "+420 601 234 567";

        CommentErrors sent = result(repository.sendComment(new NewComment(0, number, "Calls daily offering loans", 102, 5)));
        assertEquals(Collections.emptyList(), sent.getErrorTypes());
        // The stub validates on its own side; a five-character text with rank 9 fails three checks
        // at once, reported in this order, and the offending word is echoed back.
        CommentErrors rejected = result(repository.sendComment(new NewComment(0, number, "moron", 102, 9)));
        assertEquals(Arrays.asList("TooShort", "Rank", "BadWords"), rejected.getErrorTypes());
        assertEquals(Collections.singletonList("moron"), rejected.getBadWords());

        // The spaced input comes back as bare digits, and only the accepted comment is counted,
        // since the rejected one was never stored.
        NumberInfo info = result(repository.getNumberInfoRemote(number, 10, 0));
        assertEquals("420601234567", info.getNumberValue());
        assertEquals(1, info.getCountComments());
        assertEquals(1, info.getCountCommentsR5());
        assertEquals("Calls daily offering loans", info.getComments().get(0).getComment());
        // The comment's id comes only from the comment listing, and the report below needs it.
        String id = result(repository.getNumberComments(number, 0, 20)).get(0).getIdComment();

        assertEquals(Collections.emptyList(),
                result(repository.sendReport(new NewReport(id, "user@example.com", "This is not spam at all"))).getErrorTypes());
        // After the report, the comment no longer counts toward the number.
        assertEquals(0, result(repository.getNumberInfoRemote(number, 10, 1)).getCountComments());

        List<NumberInfo> offline = result(repository.getRestDao().getOfflineData());
        assertEquals(1, offline.size());
        assertEquals("420601234567", offline.get(0).getNumberValue());

        // a server with another key refuses the app's signature
        server.stop();
        // start(0) hands back the port the new stub listens on; setting it as the proxy port sends
        // the new repository's requests to this server.
        server = new StubServer("other" + System.getenv("CI_JNI_KEY"), null);
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        CommentErrors token = result(DaoFactory.Companion.createRepository(app)
                .sendComment(new NewComment(0, number, "Calls daily offering loans", 102, 5)));
        assertTrue(token.getErrorTypes().contains("Token"));
    }
}
