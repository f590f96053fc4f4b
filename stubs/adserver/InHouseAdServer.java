// Stand-in for the in-house ad server, which can't be had here. It answers PrefAct's request path with
// the JSON ad list in the file it is given, and serves the files beside that file (the icons).
// Run: java stubs/adserver/InHouseAdServer.java ADLIST.json [PORT, 80 by default]
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class InHouseAdServer
{
	public static HttpServer start(final File adList, int port) throws IOException
	{
		HttpServer server=HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			String path=exchange.getRequestURI().getPath();
			File file=path.equals("/inhouseads/phps/inhouseads_version_3.php") ? adList : new File(adList.getParentFile(), new File(path).getName());
			if(file.isFile())
			{
				byte[] body=Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start(new File(args[0]), args.length>1 ? Integer.parseInt(args[1]) : 80);
	}
}
