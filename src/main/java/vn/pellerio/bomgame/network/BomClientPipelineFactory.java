/*
 * Builds the Netty client pipeline for each channel. Inbound bytes are split into frames by a
 * 2-byte length prefix, outbound messages get a 2-byte length prepended, and a new
 * BomClientHandler built with the shared service processes the frames.
 */
package vn.pellerio.bomgame.network;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;

import vn.pellerio.bomgame.service.IVipService;

public class BomClientPipelineFactory implements ChannelPipelineFactory {
    private IVipService mService;

    public BomClientPipelineFactory(IVipService mService) {
        this.mService = mService;
    }

    @Override
    public ChannelPipeline getPipeline() {
        ChannelPipeline pipeline = Channels.pipeline();

        // The length field sits at offset 0 and is 2 bytes long, with no adjustment. No bytes are
        // stripped, so each frame keeps its prefix, and frames over 8192 bytes are rejected.
        pipeline.addLast("decoder", new LengthFieldBasedFrameDecoder(8192, 0, 2, 0, 0));
        pipeline.addLast("encoder", new LengthFieldPrepender(2));
        pipeline.addLast("handler", new BomClientHandler(mService));

        return pipeline;
    }
}
