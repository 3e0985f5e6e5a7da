package com.velretec.om.socket;

import java.net.Socket;

/**
 * Each implementation decides how messages are framed on the wire, so callers only exchange whole
 * strings.
 */
public interface SocketTransport {
   /**
    * Изпраща данни през сокета
    */
   public void send(Socket socket, String message) throws Exception;

   /**
    * Чете данни през сокета
    * кадруването на блоковете с данни е в обекта с който се имплементира интерфейса
    */
   public String receive(Socket socket) throws Exception;

}
