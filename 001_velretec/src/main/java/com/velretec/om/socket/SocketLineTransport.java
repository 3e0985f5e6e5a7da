package com.velretec.om.socket;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Транспортиране на съобщения през сокета, Стринг съобщение с кадриране \LF
 */
public class SocketLineTransport implements SocketTransport {

   private Socket readerSocket;
   private BufferedReader reader;

   public SocketLineTransport() {
   }

   /**
    * Изпраща данни през сокета
    */
   @Override
   public void send(Socket socket, String message) throws Exception {
      // A null socket is ignored: nothing is sent and no exception is raised.
      if (socket == null) {
         return;
      }
      OutputStream out = socket.getOutputStream();
      DataOutputStream dout = new DataOutputStream(out);
      // The message is encoded as UTF-8. The appended newline is the terminator
      // that the receiving side reads up to.
      dout.write((message + "\n").getBytes(StandardCharsets.UTF_8));
      socket.getOutputStream().flush();
   }

   /**
    * Чете данни през сокета
    * кадруването на блоковете с данни е в обекта с който се имплементира интерфейса
    * четеният блок като ред е достигнат при получаване на \n
    */
   @Override
   public String receive(Socket socket) throws Exception {
      // A null socket yields null, the same value readLine gives once the peer has closed the
      // stream.
      if (socket == null) {
         return null;
      }
      String line = null;
      BufferedReader in = null;
      synchronized (this) {
         if (reader == null || readerSocket != socket) {
            InputStreamReader inputStreamReader = new InputStreamReader(socket.getInputStream());
            reader = new BufferedReader(inputStreamReader);
            readerSocket = socket;
         }
         in = reader;
      }
      // Blocks until a newline arrives and returns the line without its terminator.
      line = in.readLine();
      return line;
   }

}
