// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp): the real-named client, the renamed one's subclass.
package ua.naiksoftware.stomp;

public class StompClient extends a {
    StompClient(String uri) {
        super(uri);
    }
}
