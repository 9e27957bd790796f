;; Writes some bytes to a bytestream and prints what deref gives back.
(import 'talvovel.impl.bytestream)

(let [stream (bytestream.)]
  (.write stream (.getBytes "hello, bytestream" "UTF-8"))
  (let [^java.nio.ByteBuffer buffer @stream]
    (println (String. (.array buffer) 0 (.limit buffer) "UTF-8"))
    (println "limit:" (.limit buffer))))
