package vn.pellerio.bomgame.network;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

import vn.pellerio.bomgame.service.IVipService;

/**
 * Last handler of the pipeline: each decoded frame (still led by its 2-byte length) goes to the
 * service's response queue; a closed channel is reported to the screens as "disconnect".
 */
public class BomClientHandler extends SimpleChannelUpstreamHandler {
    private IVipService mService;

    public BomClientHandler(IVipService mService) {
        this.mService = mService;
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        // The cast holds only if an earlier handler passes on ChannelBuffer frames. Anything else
        // throws, and exceptionCaught then closes the channel.
        mService.getResponse((ChannelBuffer) e.getMessage());
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
        // Runs for every close, whether the server closed it or exceptionCaught did, so the
        // disconnect is reported from here alone.
        mService.disconnectServer();
    }

    /** An error closes the channel, and the close reports it (once). */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        e.getCause().printStackTrace();
        e.getChannel().close();
    }
}
