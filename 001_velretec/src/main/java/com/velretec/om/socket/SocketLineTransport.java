package com.velretec.om.socket;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Транспортиране на съобщения през сокета, Стринг съобщение с кадриране \LF
 */
public class SocketLineTransport implements SocketTransport {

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
      // writeBytes keeps only the low byte of each char. The appended newline is the terminator
      // that the receiving side reads up to.
      dout.writeBytes(message + "\n");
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
      InputStreamReader inputStreamReader = new InputStreamReader(socket.getInputStream());
      in = new BufferedReader(inputStreamReader);
      // Blocks until a newline arrives and returns the line without its terminator.
      line = in.readLine();
      return line;
   }

}
