/*
 * Exposes shark sending and client identity to the SDK interface. sendShark wraps the SDK callback
 * in an adapter and sends through SharkContext. If a live handler comes back, it returns a weak
 * reference to a SharkHandlerWrapper around that handler; otherwise it returns null. getPhoneType
 * and getUserInfo build SDK structures from ClientInfoProvider data.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;

import java.lang.ref.WeakReference;

import kingcardsdk.common.gourd.jce.PhoneType;
import kingcardsdk.common.gourd.jce.UserInfo;
import kingcardsdk.common.gourd.vine.ISharkQueue;
import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;

import pelmelix.common.SharkContext;
import pelmelix.common.sharknetwork.SharkHandler;

public class SharkQueueImpl
implements ISharkQueue
{
	/**
	 * Delegates cancel and state calls to the network handler, answering false or 0 when it holds
	 * none.
	 */
	class SharkHandlerWrapper
	extends kingcardsdk.common.gourd.vine.cirrus.SharkHandler
	{
		SharkHandler handler = null;
		
		public SharkHandlerWrapper(SharkHandler handler)
		{
			this.handler = handler;
		}
		
		@Override
		public boolean cancel()
		{
			return this.handler == null ? false : this.handler.cancel();
		}
		
		@Override
		public int getState()
		{
			return this.handler == null ? 0 : this.handler.getState();
		}
		
		@Override
		public boolean isCancel()
		{
			return this.handler == null ? false : this.handler.isCancel();
		}
		
		@Override
		public void setState(int state)
		{
			if (this.handler != null) {
				this.handler.setState(state);
			}
		}
	}
	
	@Override
	public PhoneType getPhoneType()
	{
		BaseRequest base = new ClientInfoProvider().getBaseInfo();
		// Takes type and subType from the base request, or returns null when no base info is
		// available.
		return base == null ? null : new PhoneType(base.type, base.subType);
	}

	
	@Override
	public UserInfo getUserInfo()
	{
		RequestHeader header = new ClientInfoProvider().getConfig();
		// Converts the header by encoding it and decoding the bytes into a fresh UserInfo.
		return header == null ? null : (UserInfo)JceCodec.decode(JceCodec.encode(header), new UserInfo(), false);
	}
	
	@Override
	public WeakReference sendShark(int cmdid, JceStruct req, JceStruct rsp, int commType, ISharkCallBack callback)
	{
		WeakReference ref = SharkContext.sendShark(cmdid, req, rsp, commType, new SharkCallbackAdapter(this, callback));
		if ((ref != null) && (ref.get() != null))
		{
			SharkHandlerWrapper handler = new SharkHandlerWrapper((SharkHandler)ref.get());
			return new WeakReference(handler);
		}
		// Returns null when the network layer gave no reference or the handler it points to is
		// gone.
		return null;
	}
	
	/**
	 * Takes the commType and a long timeout. It uses SharkCallbackForwarder
	 * instead of SharkCallbackAdapter.
	 */
	@Override
	public WeakReference sendShark(int cmdid, JceStruct req, JceStruct rsp, int commType, ISharkCallBack callback, long timeout)
	{
		WeakReference ref = SharkContext.sendShark(cmdid, req, rsp, commType, new SharkCallbackForwarder(this, callback), timeout);
		if ((ref != null) && (ref.get() != null))
		{
			SharkHandlerWrapper handler = new SharkHandlerWrapper((SharkHandler)ref.get());
			return new WeakReference(handler);
		}
		return null;
	}
}
