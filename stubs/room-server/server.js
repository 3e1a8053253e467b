// Stand-in for the TalkRoom room server: authentication, rooms per country, chat and push-to-talk relay.
const http = require('http');
const path = require('path');
const readline = require('readline');
const { Server } = require('socket.io');

const settings = require(path.join(__dirname, 'settings.json'));
const port = process.env.PORT !== undefined ? Number(process.env.PORT) : settings.port;
const lastRoom = new Map(); // deviceId -> room name it last joined
const httpServer = http.createServer();
const io = new Server(httpServer, { maxHttpBufferSize: 1e7 });

// A room is a room name within a country.
function roomKey(room, country) {
    return country + '/' + room;
}

function roomId(room, country) {
    return settings.countries.indexOf(country) * settings.rooms.length + settings.rooms.indexOf(room) + 1;
}

function sendCount(key, room) {
    const members = io.sockets.adapter.rooms.get(key);
    io.to(key).emit('number-of-online-users', room, members ? members.size : 0);
}

io.on('connection', (socket) => {
    const data = socket.data;

    socket.on('authentication', (auth) => {
        if (!auth || auth.pass !== settings.password) {
            socket.disconnect(true);
            return;
        }
        if (!data.authenticated) {
            data.authenticated = true;
            listenAuthenticated(socket);
        }
        socket.emit('authenticated');
    });

    socket.on('disconnect', () => {
        if (data.key) {
            sendCount(data.key, data.room);
        }
    });
});

function listenAuthenticated(socket) {
    const data = socket.data;

    socket.on('user-connect-request', (deviceId, clientId, userName, phoneType, model, appVersion) => {
        if (!(Number(appVersion) >= settings.lowestAppVersion)) {
            socket.emit('stop-connection', true);
            return;
        }
        data.deviceId = String(deviceId);
        data.userName = String(userName);
        socket.emit('server-connected', settings.pttMaxSeconds, settings.holdWaitSeconds, settings.pttHoldLimit,
            settings.idleLimit, settings.sampleRate, lastRoom.get(data.deviceId) || '', settings.defaultCountry,
            settings.rooms, settings.countries, socket.id);
    });

    socket.on('rooms-list-request', () => {
        socket.emit('rooms-list', settings.rooms, settings.countries);
    });

    socket.on('join-room-request', (deviceId, userName, room, country, currentRoomId) => {
        const ok = settings.rooms.includes(room) && settings.countries.includes(country);
        if (!ok) {
            socket.emit('join-room-response', room, data.roomId || 0, false);
            return;
        }
        const oldKey = data.key;
        const oldRoom = data.room;
        const key = roomKey(room, country);
        if (oldKey && oldKey !== key) {
            socket.leave(oldKey);
        }
        socket.join(key);
        Object.assign(data, { key, room, country, roomId: roomId(room, country), userName: String(userName) });
        lastRoom.set(String(deviceId), room);
        socket.emit('join-room-response', room, data.roomId, true);
        if (oldKey && oldKey !== key) {
            sendCount(oldKey, oldRoom);
        }
        sendCount(key, room);
    });

    socket.on('broadcase-message-to-room', (deviceId, userName, text) => {
        if (data.key) {
            socket.to(data.key).emit('broadcase-message-to-room', deviceId, userName, data.country, text);
        }
    });

    socket.on('ptt-audio', (deviceId, userName, bytes) => {
        if (data.key && Buffer.isBuffer(bytes)) {
            socket.to(data.key).emit('ptt-audio', deviceId, userName, bytes, true);
        }
    });
}

// The operator's pushes: one line "EVENT JSON-ARRAY" goes to every client.
readline.createInterface({ input: process.stdin }).on('line', (line) => {
    const text = line.trim();
    if (!text) {
        return;
    }
    const space = text.indexOf(' ');
    const event = space < 0 ? text : text.slice(0, space);
    try {
        const args = space < 0 ? [] : JSON.parse(text.slice(space + 1));
        if (!Array.isArray(args)) {
            throw new Error('arguments must be a JSON array');
        }
        io.emit(event, ...args);
        console.log('sent ' + event + ' to ' + io.sockets.sockets.size + ' clients');
    } catch (error) {
        console.error('bad line (EVENT JSON-ARRAY): ' + error.message);
    }
});

httpServer.listen(port, () => {
    console.log('room server listening on ' + httpServer.address().port);
});
