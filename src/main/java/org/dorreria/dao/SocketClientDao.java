/*
 * Keeps one TCP connection open to the configured socket address and reconnects when it drops. run
 * turns the switch on and enters connectToVTS. On each attempt it opens a socket with a 10 s
 * timeout. On success it starts an InThread reader, sends the stored login package if the
 * application asks for it, and calls onConnSuccess. On IOException it clears the application
 * connection flag, sets the login flag, sleeps 30 s and retries. When the stream ends, a read
 * fails or the connection flag is cleared, the reader reports onConnLost and calls connectToVTS
 * again from its own thread; stopConnect clears the switch and closes the socket.
 */
package org.dorreria.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.config.Constants;
import org.dorreria.info.JPackageInfo;
import org.dorreria.socket.MessageListener;
import org.dorreria.socket.SocketDataProc;
import org.dorreria.socket.SocketsHelper;
import org.dorreria.util.MLogUtils;

public class SocketClientDao extends Thread
{
	/**
	 * Each read takes at most 1024 * 10 = 10240 bytes; the same array is reused for every read.
	 */
	private final static int BUFFER_SIZE = 1024 * 10;

	private final static int TIME_OUT = 10000; // set timeout 10s

	/**
	 * Static, so every instance shares one login string, set through setLoginPackage and sent on a
	 * later successful connect.
	 */
	private static String loginPackageString;

	private Socket socket;

	private static String TAG = "Client";

	/**
	 * Loop condition for connectToVTS; only stopConnect clears it, ending further retries.
	 */
	private boolean socketSwitch;

	private MessageListener messageListener;

	private SocketDataProc proc;

	public SocketClientDao( MessageListener messageListener )
	{
		this.messageListener = messageListener;

		proc = new SocketDataProc();
	}

	@Override
	public void run()
	{
		setSocketSwitch( true );

		connectToVTS();
	}

	public boolean isSocketSwitch()
	{

		return socketSwitch;
	}

	public void setSocketSwitch( boolean socketSwitch )
	{
		this.socketSwitch = socketSwitch;
	}

	public void stopConnect()
	{
		setSocketSwitch( false );

		closeSocket();
	}

	/**
	 * Writes and flushes on the caller's thread. Returns true only when a socket exists and the
	 * write did not throw IOException, so false means either no socket or a failed write.
	 */
	public boolean sendData( byte[] data )
	{
		boolean isSend = false;
		try
		{
			if ( socket != null && true )
			{
				OutputStream os = socket.getOutputStream();
				os.write( data );
				os.flush();

				isSend = true;
			}
		}
		catch ( IOException e )
		{
		}
		return isSend;
	}

	private void startIO()
	{
		new InThread().start();
	}

	private void closeSocket()
	{
		if ( socket != null )
		{
			try
			{
				socket.close();

				socket = null;
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}

		}

	}

	private void connectToVTS()
	{
		// Dropping any old socket first lets a reconnect started from the reader thread reach the
		// null check below and open a fresh socket.
		closeSocket();

		while ( isSocketSwitch() )
		{
			MLogUtils.printIMsg( "Socket开始连接..." );
			try
			{
				if ( socket == null )
				{
					socket = new Socket();

					String ipString = Constants.UrlConfig.DEFAULT_SOCKET_IP;
					int port = Constants.UrlConfig.DEFAULT_SOCKET_PORT;
					socket.connect( new InetSocketAddress( ipString, port ), TIME_OUT );
				}

				if ( socket != null && !socket.isClosed() && socket.isConnected() )
				{
					startIO();

					MLogUtils.printEMsg( "Socket连接成功" );

					// The package is sent only when the application flag is set and a string was
					// stored. Clearing the flag afterwards limits it to once per connection, since
					// a failed connect sets it again.
					if ( HttpSocketApplication.getApplication().isLoginPackage() && loginPackageString != null )
					{
						getLoginPackage();

						MLogUtils.printIMsg( "发送了：" + loginPackageString );

						HttpSocketApplication.getApplication().setLoginPackage( false );
					}

					if ( messageListener != null )
					{
						messageListener.onConnSuccess();
					}
				}
				// Leaves the loop after the first attempt that does not throw; from then on the
				// reader thread drives the next reconnect.
				return;
			}
			catch ( IOException e )
			{
				MLogUtils.printEMsg( "Socket建立连接失败" );
				HttpSocketApplication.getApplication().setConn( false );
				HttpSocketApplication.getApplication().setLoginPackage( true );

				try
				{
					// Waits 30 s between failed attempts; an interrupt only cuts the wait short
					// and the loop continues.
					sleep( 30 * 1000 );
				}
				catch ( InterruptedException e1 )
				{
					e1.printStackTrace();
				}

				// Closes the failed socket so the loop retries with a fresh one until a connect
				// succeeds or the switch is off.
				closeSocket();

			}
		}

	}

	private void getLoginPackage()
	{
		SocketsHelper.loginPackage( 1, loginPackageString );
	}

	class InThread extends Thread
	{
		private InputStream in;

		@Override
		public void run()
		{
			int size = 0;
			byte[] buffer = new byte[BUFFER_SIZE];
			ArrayList<JPackageInfo> packageInfo;
			try
			{
				if ( socket == null )
				{
					return;
				}

				in = socket.getInputStream();

				if ( in == null )
				{
					return;
				}

				// Set only once the input stream is obtained. The loop below reads only while this
				// application-wide flag stays true.
				HttpSocketApplication.getApplication().setConn( true );

				while ( true )
				{
					// only read while connected; otherwise stop reading
					if ( HttpSocketApplication.getApplication().isConn() )
					{
						size = in.read( buffer );

						if ( size == -1 )
						{
							break;
						}
					}
					else
					{
						break;
					}

					// Called after each read with the bytes just received.
					packageInfo = proc.proc( buffer, size );

					// A null list ends processing of this read, and null entries are skipped; the
					// others reach onReceived in list order.
					if ( packageInfo != null )
					{
						for ( int i = 0; i < packageInfo.size(); i++ )
						{
							if ( packageInfo.get( i ) != null )
							{
								messageListener.onReceived( packageInfo.get( i ) );
							}
						}

					}

				}
			}
			catch ( IOException e )
			{

			}

			MLogUtils.printEMsg( "in done" );

			messageListener.onConnLost();

			connectToVTS();
		}
	}

	class OutThread extends Thread
	{
		private OutputStream out;

		private byte[] data;

		public OutThread( byte[] data )
		{
			this.data = data;
		}

		@Override
		public void run()
		{
			try
			{
				if ( socket == null )
				{
					return;
				}

				out = socket.getOutputStream();

				if ( out == null )
				{
					return;
				}

				// Marks the application as connected before writing; a write failure is only
				// logged.
				HttpSocketApplication.getApplication().setConn( true );
				MLogUtils.printEMsg( "Socket连接成功" );

				out.write( data );

				out.flush();

			}
			catch ( IOException e )
			{
				MLogUtils.printEMsg( "Socket丢失连接out" );
			}

			MLogUtils.printEMsg( "out done" );
		}
	}

	/**
	 * Stores the login string for every instance; a null value means no login package is sent on
	 * connect.
	 */
	public static void setLoginPackage( String loginPackageString )
	{
		SocketClientDao.loginPackageString = loginPackageString;
	}

}
