// Stand-in for the game's server (not rebuilt here), on 127.0.0.1:18080. It serves the game page
// and checks login tokens at /<platform>/php/verifyToken.php for the one platform it holds:
// err 0 with a uid made from the token when token and gameId are given, err != 0 otherwise.
package stubs;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer extends LoopbackServer {
    public static final GameServer instance = new GameServer();
    private static final Pattern VERIFY = Pattern.compile("/([^/]+)/php/verifyToken\\.php");
    private final String platform = "s602";

    private GameServer() {
        super(18080);
    }

    @Override
    protected Object answer(String path, Map<String, String> params) {
        Matcher matcher = VERIFY.matcher(path);
        if (!matcher.matches()) {
            return "<html><body>game</body></html>";
        }
        String token = params.get("token");
        if (!platform.equals(matcher.group(1))) {
            return "{\"err\":1,\"msg\":\"unknown platform\"}";
        }
        if (token == null || token.isEmpty() || params.get("gameId") == null || params.get("gameId").isEmpty()) {
            return "{\"err\":2,\"msg\":\"token and gameId are required\"}";
        }
        return "{\"err\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u_" + token + "\",\"is_adult\":1}}";
    }
}
