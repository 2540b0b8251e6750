/*
 * Drains packets from the shared PushSLiveView.packetQueue on one background thread and passes
 * them to an RtpSender. start sets the running flag and submits the loop. stop clears the flag and
 * shuts the executor down, so the loop ends its current pass and then closes the sender.
 */
package com.renverix.push;

import com.renverix.push.b.ReportListener;
import com.renverix.push.d.RtpSender;
import com.renverix.push.entity.Packet;
import com.renverix.push.utils.Protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PacketDispatcher {
  private final String host;

  private final String port;

  private final String cameraId;

  private final Protocol protocol;

  private final ExecutorService executor;

  /**
   * Volatile because start and stop write it on the caller's thread while DispatchLoop reads it on
   * the executor thread.
   */
  private volatile boolean running;

  private RtpSender pushClient;

  private final ReportListener callback;

  public PacketDispatcher(String host, String port, String cameraId,
      Protocol protocol, ReportListener listener) {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
    this.cameraId = cameraId;
    this.callback = listener;
    executor = Executors.newSingleThreadExecutor();
  }

  public void start() {
    running = true;
    executor.submit(new DispatchLoop());
  }

  public void stop() {
    this.running = false;
    executor.shutdown();
  }

  public class DispatchLoop implements Runnable {

    @Override
    public void run() {
      pushClient =
              new RtpSender(host, port, cameraId, protocol, callback);
      // poll does not block, so the loop keeps spinning on an empty queue until running turns
      // false.
      while (running) {
        Packet packet = PushSLiveView.packetQueue.poll();
        if (null != packet) {
          // Key packets only update the sender's stored header and body values; this loop does not
          // send them.
          if (packet.getType() == Packet.FrameType.Key) {
            pushClient.setPps(packet.getHeader());
            pushClient.setSps(packet.getBody());
          }
          if (packet.getType() == Packet.FrameType.Audio) {
            pushClient.sendAudio(packet);
          }

          if (packet.getType() == Packet.FrameType.Video) {
            pushClient.sendVideo(packet);
          }
        }
      }
      pushClient.close();
    }
  }
}
